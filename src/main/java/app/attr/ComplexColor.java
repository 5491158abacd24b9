/*
 * Wraps a ColorStateList so that a colour attribute is handled one way, whether it is a single
 * colour or a state list. createFromInt turns a plain colour into a list with one state, and
 * inflate loads a colour state list resource, resolving it against a theme.
 */
package app.attr;

import android.content.res.ColorStateList;
import android.content.res.Resources;

/**
 * A colour read from attributes: a plain colour or a colour state list.
 */
public final class ComplexColor {
    private final ColorStateList colorStateList;

    private ComplexColor(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    public static ComplexColor createFromInt(int color) {
        return new ComplexColor(ColorStateList.valueOf(color));
    }

    /**
     * Null when resId names no colour state list.
     */
    public static ComplexColor inflate(Resources resources, int resId, Resources.Theme theme) {
        try {
            return new ComplexColor(resources.getColorStateList(resId, theme));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }
}
