/*
 * Checks how a color state list attribute is resolved from an inline hex color, from a reference
 * to a color resource, and from no attribute at all. With no attribute, the default Color.BLUE
 * must come back.
 */
package app.attr;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TypedArrayUtilsTest {

    private static int colorOf(String value) {
        Context context = RuntimeEnvironment.getApplication();
        // A null value builds a set with no textColor entry, which is what drives the default
        // branch.
        AttributeSet attrs = value == null ? Robolectric.buildAttributeSet().build()
                : Robolectric.buildAttributeSet().addAttribute(android.R.attr.textColor, value).build();
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        // The built attribute set is also passed as the parser, so it must implement XmlPullParser
        // for the cast to succeed; 0 is textColor's index in the array.
        ComplexColor color = TypedArrayUtils.getColorStateListIfPresent(array, (XmlPullParser) attrs,
                context.getTheme(), "textColor", 0, Color.BLUE);
        // Recycled before the result is read, so the returned color has to hold its own state
        // list.
        array.recycle();
        // Only the default color is compared; state-specific colors are not checked.
        return color.getColorStateList().getDefaultColor();
    }

    @Test
    public void colorStateListIsReadInlineOrFromAResourceOrDefaults() {
        assertEquals(Color.RED, colorOf("#ff0000"));
        assertEquals(RuntimeEnvironment.getApplication().getColorStateList(android.R.color.primary_text_light)
                .getDefaultColor(), colorOf("@android:color/primary_text_light"));
        assertEquals(Color.BLUE, colorOf(null));
    }
}
