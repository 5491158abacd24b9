/*
 * Shows an AlertDialog with a message that can also be closed by tapping the message text. The tap
 * handler is attached in onStart, once the message view exists.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

	public static void showMessage(Context context, int titleId, CharSequence msg) {
		new DismissableDialog(context, titleId, msg).show();
	}

	public static class DismissableDialog extends AlertDialog {

		DismissableDialog(Context context, int titleId, CharSequence msg) {
			super(context, titleId);
			setMessage(msg);
		}

		@Override
		protected void onStart() {
			super.onStart();
			View msgView = findViewById(android.R.id.message);
            if (msgView != null) {
    			msgView.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					dismiss();
    				}
    			});
            }
		}
	}
}
