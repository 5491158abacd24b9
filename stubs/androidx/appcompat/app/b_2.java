// Stand-in for androidx.appcompat.app.AlertDialog (shortened name b_2) and its Builder (b_2.a_2): hands
// on to android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class b_2 extends android.app.AlertDialog {

    protected b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** getButton */
    public Button e(int whichButton) {
        return getButton(whichButton);
    }

    /** setButton */
    public void g(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }

    /** setMessage */
    public void h(CharSequence message) {
        setMessage(message);
    }

    /** setView */
    public void i(View view) {
        setView(view);
    }

    /**
     * AlertDialog.Builder. It fills in the dialog it creates at once; a() hands that dialog out.
     */
    public static class a_2 {
        final b_2 dialog;

        public a_2(Context context) {
            this(new b_2(context, 0));
        }

        a_2(b_2 dialog) {
            this.dialog = dialog;
        }

        /** setMessage */
        public a_2 f(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /** setNegativeButton */
        public a_2 i(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /** setPositiveButton */
        public a_2 m(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** create */
        public b_2 a() {
            return dialog;
        }
    }
}
