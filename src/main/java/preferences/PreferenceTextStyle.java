/*
 * Reads optional title and summary text appearance and color attributes, then applies whichever
 * were present to a preference holder's title and summary TextViews. Each value has its own flag,
 * so an attribute that was never set leaves the view's styling untouched. loadAttributes must run
 * before applyTextStyle. A second load only adds or overrides values and never clears them.
 */
package preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.widget.TextViewCompat;

@SuppressLint("RestrictedApi")
public class PreferenceTextStyle {
    /**
     * Flags are kept beside the values because 0 is also what getResourceId returns for an
     * attribute that is present but holds no resource reference.
     */
    private boolean hasTitleTextAppearance = false;
    private int titleTextAppearance = 0;

    private boolean hasTitleColor = false;
    private ColorStateList titleColor = null;

    private boolean hasSummaryTextAppearance = false;
    private int summaryTextAppearance = 0;

    private boolean hasSummaryColor = false;
    private ColorStateList summaryColor = null;

    public boolean hasSummaryTextAppearance() {
        return hasSummaryTextAppearance;
    }

    public boolean hasSummaryColor() {
        return hasSummaryColor;
    }

    public boolean hasTitleTextAppearance() {
        return hasTitleTextAppearance;
    }

    public boolean hasTitleColor() {
        return hasTitleColor;
    }

    public void loadAttributes(final Context context, final AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Positions 36, 37, 40 and 41 of widgetAttrs are read below. defStyleAttr and defStyleRes
        // supply values that attrs does not set directly.
        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                context, attrs, StyleableRes.widgetAttrs,
                defStyleAttr, defStyleRes);

        // Each value and its flag are set only when a.hasValue accepts the index. Otherwise the
        // previous value is left in place.
        if (a.hasValue(StyleableRes.titleTextAppearanceIndex)) {
            titleTextAppearance = a.getResourceId(StyleableRes.titleTextAppearanceIndex, 0);
            hasTitleTextAppearance = true;
        }

        if (a.hasValue(StyleableRes.titleColorIndex)) {
            titleColor = a.getColorStateList(StyleableRes.titleColorIndex);
            hasTitleColor = true;
        }

        if (a.hasValue(StyleableRes.summaryTextAppearanceIndex)) {
            summaryTextAppearance = a.getResourceId(StyleableRes.summaryTextAppearanceIndex, 0);
            hasSummaryTextAppearance = true;
        }

        if (a.hasValue(StyleableRes.summaryColorIndex)) {
            summaryColor = a.getColorStateList(StyleableRes.summaryColorIndex);
            hasSummaryColor = true;
        }

        // Nothing may be read from the array after recycle, so every value was first copied into
        // fields.
        a.recycle();
    }

    public void applyTextStyle(final androidx.preference.PreferenceViewHolder holder) {
        // findViewById yields null when the layout has no such id, and the null check covers that
        // case. A view with this id that is not a TextView would fail the cast.
        final TextView titleView = (TextView) holder.findViewById(android.R.id.title);

        if(titleView != null) {
            if (hasTitleTextAppearance) {
                // The appearance goes first so that an explicit titleColor overrides any text
                // color the appearance sets.
                TextViewCompat.setTextAppearance(titleView, titleTextAppearance);
            }
            if (hasTitleColor) {
                titleView.setTextColor(titleColor);
            }
        }

        final TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);

        if(summaryView != null) {
            if (hasSummaryTextAppearance) {
                TextViewCompat.setTextAppearance(summaryView, summaryTextAppearance);
            }
            if (hasSummaryColor) {
                summaryView.setTextColor(summaryColor);
            }
        }
    }
}
