package com.sollenia.batmon.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.g_2;

import app.core.InstallInfo;

/**
 * Build info row that notifies its tap listener on exactly the 20th tap.
 */
public class BuildInfoPreference extends Preference implements BuildInfoTappable {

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
        I0(InstallInfo.getInstance().getBuildInfo());
    }

    @Override
    public boolean P() {
        return false;
    }

    @Override
    public void Z(g_2 holder) {
        // The row's view gets its own click handler here, so taps only feed the counter.
        super.Z(holder);
        holder.a.setEnabled(true);
        holder.a.setBackgroundColor(Color.TRANSPARENT);
        holder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is never reset and keeps rising past 20, so the listener fires at
                // most once per instance. A listener set after the 20th tap is never called.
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
