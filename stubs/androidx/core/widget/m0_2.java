// Stand-in for androidx.core.widget.TextViewCompat (shortened name m0_2): hands on to android.widget.TextView.
package androidx.core.widget;

import android.widget.TextView;

public class m0_2 {

    /** setTextAppearance */
    public static void k(TextView textView, int resId) {
        textView.setTextAppearance(resId);
    }
}
