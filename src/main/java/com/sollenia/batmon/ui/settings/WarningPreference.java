/*
 * Preference whose title can show a yellow warning icon at its end. setWarningVisible stores the
 * flag and asks for a rebind, and onBindViewHolder draws or clears the icon from that flag, on
 * Lollipop and later only.
 */
package com.sollenia.batmon.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.sollenia.batmon.R;

import app.attr.ResourcesHelper;
import app.graphics.DrawableTint;

public class WarningPreference extends Preference {

    private boolean showWarning;

    public WarningPreference(Context context) {
        super(context);
    }

    public WarningPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarningPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WarningPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setWarningVisible(boolean visible) {
        // Only stores the flag; the icon itself is drawn on the next bind in onBindViewHolder.
        showWarning = visible;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.title);
        if (showWarning && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable icon = ResourcesHelper.getDrawable(getContext().getResources(), R.drawable.ic_baseline_warning, null);
            DrawableTint.setTint(icon, Color.YELLOW);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            title.setCompoundDrawables(null, null, icon, null);
            // 4 dp converted to pixels: at density 2.0 this is 8 px, at 1.5 it is 6.
            title.setCompoundDrawablePadding(Math.round(4 * getContext().getResources().getDisplayMetrics().density));
        } else {
            // Clearing is needed because row views are reused, and an earlier bind may have left
            // an icon on this title.
            title.setCompoundDrawables(null, null, null, null);
        }
    }
}
