/*
 * Builds an alert dialog that explains the need for notifications and offers to open this app's
 * notification settings, or to cancel. The click listener captures the activity from
 * onCreateDialog, and the settings intent names the app by its package.
 */
package com.sollenia.batmon.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.sollenia.batmon.R;

/**
 * Shown instead of the permission request once the system no longer asks the user: says why the
 * app needs notifications, and its button opens the app's notification settings, where the user
 * can allow them.
 */
public class RationaleDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Taken once while the dialog is created, when the fragment is attached, so the listener
        // below uses the host activity.
        final Context context = getActivity();
        return new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                .setTitle(R.string.notif_rationale_title)
                .setMessage(R.string.notif_rationale_message)
                .setPositiveButton(R.string.notif_rationale_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26, and
                        // EXTRA_APP_PACKAGE tells the settings screen which app to show.
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                        // Started from an activity context, so no new-task flag is needed.
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
