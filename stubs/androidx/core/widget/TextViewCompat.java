// Stand-in for androidx.core.widget.TextViewCompat: hands on to android.widget.TextView.
package androidx.core.widget;

import android.widget.TextView;

public class TextViewCompat {

    public static void setTextAppearance(TextView textView, int resId) {
        textView.setTextAppearance(resId);
    }
}
