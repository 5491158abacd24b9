// Stand-in for androidx.appcompat.widget.AppCompatTextView: hands on to android.widget.TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

public class AppCompatTextView extends TextView {

    public AppCompatTextView(Context context) {
        super(context);
    }
}
