// Stand-in for androidx.appcompat.widget.AppCompatTextView (shortened name f0_2): hands on to
// android.widget.TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

public class f0_2 extends TextView {

    public f0_2(Context context) {
        super(context);
    }
}
