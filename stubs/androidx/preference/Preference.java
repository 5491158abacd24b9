// Stand-in for androidx.preference.Preference: a platform android.preference.Preference. It is built on
// android.preference.PreferenceGroup so that PreferenceCategory, which the code casts from Preference, can hold
// rows; a plain row simply has no children. The platform inflater creates the project's subclasses from XML by
// class name through their (Context, AttributeSet) constructors.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Preference extends android.preference.PreferenceGroup {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    /**
     * A platform click listener too, so that setOnPreferenceClickListener(null) means this class's setter.
     */
    public interface OnPreferenceClickListener extends android.preference.Preference.OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);

        @Override
        default boolean onPreferenceClick(android.preference.Preference preference) {
            return onPreferenceClick((Preference) preference);
        }
    }

    private OnPreferenceClickListener clickListener;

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
        // The platform click runs onClick first, then this: the row's own listener, and if that does not
        // take the click, the fragment the row names is opened through the host activity.
        setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                if (clickListener != null && clickListener.onPreferenceClick(Preference.this)) {
                    return true;
                }
                return getFragment() != null && ((PreferenceManager.Platform) getPreferenceManager()).owner
                        .fragment.startFragment(Preference.this);
            }
        });
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    public void setOnPreferenceChangeListener(final OnPreferenceChangeListener listener) {
        setOnPreferenceChangeListener(listener == null ? null
                : new android.preference.Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
                return listener.onPreferenceChange(Preference.this, newValue);
            }
        });
    }

    /**
     * This is empty because the platform attach that calls it has already given the row its id and
     * initial value, which androidx does in this method.
     */
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
    }

    /**
     * This is empty because the platform onBindView has already filled in the title, summary and
     * icon before this runs; androidx does that binding in this method itself.
     */
    public void onBindViewHolder(PreferenceViewHolder holder) {
    }

    @Override
    protected void onAttachedToHierarchy(android.preference.PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        onAttachedToHierarchy(((PreferenceManager.Platform) preferenceManager).owner);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        onBindViewHolder(new PreferenceViewHolder(view));
    }
}
