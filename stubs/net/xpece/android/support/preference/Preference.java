// Stand-in for net.xpece.android.support.preference.Preference (XpPreference): an
// androidx.preference.Preference, so a platform preference row.
package net.xpece.android.support.preference;

import android.content.Context;
import android.util.AttributeSet;

public class Preference extends androidx.preference.Preference {

    public Preference(Context context) {
        super(context);
    }

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
