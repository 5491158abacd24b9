// Stand-in for net.xpece.android.support.preference.CheckBoxPreference (XpPreference): a Preference row with
// the theme's checkbox widget; a click offers the new value to the change listener, then keeps and persists it
// as a boolean under the row's key, as android.preference.CheckBoxPreference does.
package net.xpece.android.support.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.preference.PreferenceViewHolder;

public class CheckBoxPreference extends Preference {
    private boolean checked;

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    /**
     * Private here, and always persists and redraws even when the value is unchanged;
     * XpPreference's public setChecked notifies only on a change and also updates dependent
     * preferences.
     */
    private void setChecked(boolean value) {
        checked = value;
        persistBoolean(value);
        notifyChanged();
    }

    @Override
    protected void onClick() {
        super.onClick();
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View box = holder.findViewById(android.R.id.checkbox);
        if (box instanceof Checkable) {
            ((Checkable) box).setChecked(checked);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setChecked(restorePersistedValue ? getPersistedBoolean(checked) : (Boolean) defaultValue);
    }
}
