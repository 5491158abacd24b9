// Stand-in for androidx.preference.Preference: a platform android.preference.Preference under the shortened
// member names. It is built on android.preference.PreferenceGroup so that PreferenceCategory, which the code
// casts from Preference, can hold rows; a plain row simply has no children. The platform inflater creates the
// project's subclasses from XML by class name through their (Context, AttributeSet) constructors.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Preference extends android.preference.PreferenceGroup {

    /** OnPreferenceChangeListener */
    public interface c_2 {
        boolean a(Preference preference, Object newValue);
    }

    /** OnPreferenceClickListener */
    public interface d_2 {
        boolean a(Preference preference);
    }

    private d_2 clickListener;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The platform click runs onClick (a0) first, then this: the row's own listener, and if that does not
        // take the click, the fragment the row names is opened through the host activity.
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                if (clickListener != null && clickListener.a(Preference.this)) {
                    return true;
                }
                return x() != null && ((f_2) getPreferenceManager()).fragment.startFragment(Preference.this);
            }
        });
    }

    /** setTitle */
    public void K0(CharSequence title) {
        setTitle(title);
    }

    /** setSummary */
    public void I0(CharSequence summary) {
        setSummary(summary);
    }

    /** setSummary */
    public void H0(int summaryResId) {
        setSummary(summaryResId);
    }

    /** setKey */
    public void B0(String key) {
        setKey(key);
    }

    /** setOnPreferenceClickListener */
    public void F0(d_2 listener) {
        clickListener = listener;
    }

    /** setOnPreferenceChangeListener */
    public void E0(final c_2 listener) {
        setOnPreferenceChangeListener(listener == null ? null : new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
                return listener.a(Preference.this, newValue);
            }
        });
    }

    /** setDefaultValue */
    public void v0(Object defaultValue) {
        setDefaultValue(defaultValue);
    }

    /** setFragment */
    public void x0(String fragment) {
        setFragment(fragment);
    }

    /** getFragment */
    public String x() {
        return getFragment();
    }

    /** getKey */
    public String A() {
        return getKey();
    }

    /** getContext */
    public Context u() {
        return getContext();
    }

    /** notifyChanged */
    protected void T() {
        notifyChanged();
    }

    /** isSelectable */
    public boolean P() {
        return super.isSelectable();
    }

    /** onAttachedToHierarchy */
    protected void X(f_2 preferenceManager) {
    }

    /** onBindViewHolder */
    public void Z(g_2 holder) {
    }

    /** onClick */
    protected void a0() {
    }

    @Override
    public boolean isSelectable() {
        return P();
    }

    @Override
    protected void onAttachedToHierarchy(android.preference.PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        X((f_2) preferenceManager);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Z(new g_2(view));
    }

    @Override
    protected void onClick() {
        a0();
    }
}
