package app.devicename;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Attached in onCreateDialog. Once the dialog is shown, it sends OK taps to RenameClickListener, so
 * applyRename decides when the dialog closes.
 */
class RenameShowListener implements DialogInterface.OnShowListener {

    final RenameDeviceDialogFragment fragment;
    final AlertDialog dialog;
    final EditText text;

    RenameShowListener(RenameDeviceDialogFragment fragment, AlertDialog dialog, EditText text) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button okButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new RenameClickListener(this));
    }

}
