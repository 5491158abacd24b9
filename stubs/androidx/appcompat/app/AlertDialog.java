// Stand-in for androidx.appcompat.app.AlertDialog (real name) and its Builder: the same dialog as b_2,
// which hands on to android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends b_2 {

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends b_2.a_2 {

        public Builder(Context context, int themeResId) {
            super(new AlertDialog(context, themeResId));
        }

        /** setView */
        public Builder r(View view) {
            dialog.setView(view);
            return this;
        }

        /** setTitle */
        public Builder p(int titleId) {
            dialog.setTitle(titleId);
            return this;
        }

        /** setPositiveButton */
        public Builder l(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        /** setNegativeButton */
        public Builder h(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        /** create */
        @Override
        public AlertDialog a() {
            return (AlertDialog) dialog;
        }
    }
}
