/*
 * Lets a preference report a special tap sequence to one registered listener.
 */
package com.sollenia.batmon.ui.settings;

import androidx.preference.Preference;

public interface BuildInfoTappable {
    public interface TapListener {
        void onTapped(Preference preference);
    }

    void setTapListener(TapListener l);
}
