/*
 * Settings row that shows build info as its summary and counts taps on itself, calling the
 * registered TapListener once the count reaches twenty. It is not selectable as a normal
 * preference, so taps are caught by a click listener set on the bound row view instead.
 */
package com.sollenia.batmon.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.core.InstallInfo;

public class BuildInfoPreference extends Preference implements BuildInfoTappable {

    /**
     * Kept on the preference object, so taps add up across rebinds; the listener fires only on the
     * tap that makes it exactly 20, never again for this instance, even if it is set later.
     */
    private int tapCount;

    private TapListener tapListener;

    public BuildInfoPreference(Context context) {
        super(context);
        tapCount = 0;
        loadBuildInfo();
    }

    public BuildInfoPreference(Context context, AttributeSet attr) {
        super(context, attr);
        tapCount = 0;
        loadBuildInfo();
    }

    public BuildInfoPreference(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        tapCount = 0;
        loadBuildInfo();
    }

    private void loadBuildInfo() {
        setSummary(InstallInfo.getInstance().getBuildInfo());
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Re-enables the row and drops its background, so the non-selectable row still accepts the
        // clicks counted below.
        holder.itemView.setEnabled(true);
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (++tapCount == 20) {
                    if (tapListener != null) {
                        tapListener.onTapped(BuildInfoPreference.this);
                    }
                }
            }
        });
    }

    @Override
    public void setTapListener(TapListener l) {
        this.tapListener = l;
    }
}
