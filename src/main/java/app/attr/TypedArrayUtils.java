/*
 * Reads styled attribute values from a TypedArray using two kinds of defaulting. The WithFallback
 * methods try a primary index and then a secondary index. The IfPresent methods first ask
 * hasAttribute whether the raw XML tag names the attribute in the android namespace, and return
 * the caller's default without touching the array when it does not. obtainStyledAttributes builds
 * the array the other methods read, with or without theme resolution.
 */
package app.attr;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class TypedArrayUtils {

    /**
     * Returns an attribute id, not a resolved value: attr when the current theme resolves it to a
     * value with a nonzero resourceId, otherwise fallbackAttr, so the caller learns which
     * attribute to look up.
     */
    public static int resolveAttrOrDefault(Context context, int attr, int fallbackAttr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        if (typedValue.resourceId != 0) {
            return attr;
        }
        return fallbackAttr;
    }

    /**
     * The fallback is read first and passed as the default for the primary index, so a set primary
     * always wins; for example, primary unset and fallback true gives true, and both unset gives
     * defaultValue.
     */
    public static boolean getBooleanWithFallback(TypedArray typedArray, int index, int fallbackIndex, boolean defaultValue) {
        return typedArray.getBoolean(index, typedArray.getBoolean(fallbackIndex, defaultValue));
    }

    /**
     * A null drawable at index means unset and falls through to fallbackIndex, which may itself
     * return null; the String, text and text-array variants below follow the same pattern.
     */
    public static Drawable getDrawableWithFallback(TypedArray typedArray, int index, int fallbackIndex) {
        Drawable drawable = typedArray.getDrawable(index);
        return drawable == null ? typedArray.getDrawable(fallbackIndex) : drawable;
    }

    public static int getIntWithFallback(TypedArray typedArray, int index, int fallbackIndex, int defaultValue) {
        return typedArray.getInt(index, typedArray.getInt(fallbackIndex, defaultValue));
    }

    /**
     * Presence is judged from the parser, not the array, so a value supplied only by a style or
     * theme is ignored and defaultValue is returned; every IfPresent getter here follows this
     * rule.
     */
    public static boolean getBooleanIfPresent(TypedArray typedArray, XmlPullParser parser, String attrName, int index, boolean defaultValue) {
        return !hasAttribute(parser, attrName) ? defaultValue : typedArray.getBoolean(index, defaultValue);
    }

    public static int getColorIfPresent(TypedArray typedArray, XmlPullParser parser, String attrName, int index, int defaultValue) {
        return !hasAttribute(parser, attrName) ? defaultValue : typedArray.getColor(index, defaultValue);
    }

    /**
     * A plain color literal is wrapped directly; anything else is inflated from the referenced
     * resource id, or id 0 if the array holds none. When the attribute is absent from the tag, or
     * inflation yields null, defaultColor is wrapped instead.
     */
    public static ComplexColor getColorStateListIfPresent(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String attrName, int index, int defaultColor) {
        if (hasAttribute(parser, attrName)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            int type = typedValue.type;
            // Plain color values (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT)
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ComplexColor.createFromInt(typedValue.data);
            }
            ComplexColor inflate = ComplexColor.inflate(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
            if (inflate != null) {
                return inflate;
            }
        }
        return ComplexColor.createFromInt(defaultColor);
    }

    public static float getFloatIfPresent(TypedArray typedArray, XmlPullParser parser, String attrName, int index, float defaultValue) {
        return !hasAttribute(parser, attrName) ? defaultValue : typedArray.getFloat(index, defaultValue);
    }

    public static int getIntIfPresent(TypedArray typedArray, XmlPullParser parser, String attrName, int index, int defaultValue) {
        return !hasAttribute(parser, attrName) ? defaultValue : typedArray.getInt(index, defaultValue);
    }

    public static int getResourceIdIfPresent(TypedArray typedArray, XmlPullParser parser, String attrName, int index, int defaultValue) {
        return !hasAttribute(parser, attrName) ? defaultValue : typedArray.getResourceId(index, defaultValue);
    }

    /**
     * Returns null, not an empty string, when the tag lacks the attribute.
     */
    public static String getStringIfPresent(TypedArray typedArray, XmlPullParser parser, String attrName, int index) {
        if (hasAttribute(parser, attrName)) {
            return typedArray.getString(index);
        }
        return null;
    }

    public static int getResourceIdWithFallback(TypedArray typedArray, int index, int fallbackIndex, int defaultValue) {
        return typedArray.getResourceId(index, typedArray.getResourceId(fallbackIndex, defaultValue));
    }

    public static String getStringWithFallback(TypedArray typedArray, int index, int fallbackIndex) {
        String string = typedArray.getString(index);
        return string == null ? typedArray.getString(fallbackIndex) : string;
    }

    public static CharSequence getTextWithFallback(TypedArray typedArray, int index, int fallbackIndex) {
        CharSequence text = typedArray.getText(index);
        return text == null ? typedArray.getText(fallbackIndex) : text;
    }

    public static CharSequence[] getTextArrayWithFallback(TypedArray typedArray, int index, int fallbackIndex) {
        CharSequence[] textArray = typedArray.getTextArray(index);
        return textArray == null ? typedArray.getTextArray(fallbackIndex) : textArray;
    }

    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        // Only the android namespace is checked, so an attribute of the same name under another
        // namespace counts as absent.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    /**
     * Without a theme the values come from resources alone, so theme attribute references stay
     * unresolved; with a theme, no default style attribute or style resource is applied, since
     * both are 0.
     */
    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
        if (theme == null) {
            return resources.obtainAttributes(attrs, styleable);
        }
        return theme.obtainStyledAttributes(attrs, styleable, 0, 0);
    }

    public static TypedValue peekValueIfPresent(TypedArray typedArray, XmlPullParser parser, String attrName, int index) {
        if (hasAttribute(parser, attrName)) {
            return typedArray.peekValue(index);
        }
        return null;
    }
}
