package com.sollenia.batmon.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RemoveBatteryRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sollenia.batmon.R;
import com.sollenia.batmon.model.BatteryKey;

import app.ui.TimedDialog;

import java.util.Collections;

import app.battery.storage.BatteryDao;
import app.battery.storage.BatteryDatabaseHelper;

import app.core.Analytics;

/**
 * Confirms removal of a battery. The server is asked first, and the local rows are deleted only
 * after it succeeds.
 */
public class RemoveDeviceDialog extends TimedDialog {

    public static class RemoveDeviceDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The keys "batKey" and "batName" must match those written in newInstance.
            Bundle arguments = getArguments();
            return new RemoveDeviceDialog(getActivity(),
                    arguments.getParcelable("batKey"),
                    arguments.getString("batName"));
        }
    }

    private BatteryKey batteryKey;
    private String result;

    public RemoveDeviceDialog(Context context, BatteryKey batteryKey,
                              String batteryName) {
        super(context, R.style.AppTheme_Dialog_White);
        this.result = "none";
        setupDialog(context, batteryKey, batteryName);
    }

    private void removeDevice() {
        // Disabled while the request is in flight so a second tap cannot send a duplicate request.
        setConfirmEnabled(false);
        new RemoveBatteryRequest(getContext()).executeAsync(batteryKey,
                new ApiRequest.ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        deleteFromDatabase(batteryKey);
                        // This is the same action MainActivity listens for, so its snackbar state
                        // is recomputed after a removal.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_MONITOR_COMPLETE"));
                        result = "removed";
                        Analytics.getInstance().newEvent("device_removed").log();
                        dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Re-enabled so the user can retry. The dialog stays open on error.
                        setConfirmEnabled(true);
                        Analytics.getInstance().newEvent("api_error_remove")
                                .putString("error_code",
                                        String.format("0x%04X", new Object[]{e.getCode()}))
                                .log();
                        result = "error";
                        Toast.makeText(getContext().getApplicationContext(),
                                getContext().getString(R.string.network_error, e.getCode()),
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    public static RemoveDeviceDialogFragment newInstance(BatteryKey batteryKey, String batteryName) {
        RemoveDeviceDialogFragment fragment = new RemoveDeviceDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("batKey", batteryKey);
        args.putString("batName", batteryName);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupDialog(Context context, BatteryKey batteryKey, String batteryName) {
        this.batteryKey = batteryKey;
        setMessage(Html.fromHtml(getContext().getString(R.string.remove_dialog_message,
                new Object[]{batteryName})));
        setButton(DialogInterface.BUTTON_POSITIVE,
                context.getText(R.string.remove_dialog_button),
                (DialogInterface.OnClickListener) null);
        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getText(R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }

    private void deleteFromDatabase(BatteryKey batteryKey) {
        BatteryDao.deleteKeys(BatteryDatabaseHelper.getInstance(getContext()).getWritableDatabase(),
                Collections.singleton(batteryKey));
    }

    private void setConfirmEnabled(boolean enable) {
        getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enable);
    }

    @Override
    protected void onDismissTimeout() {
        Analytics.getInstance().newEvent("dialog_remove")
                .putString("dialog_result", result)
                .log();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The confirm button runs the request instead of closing, so the dialog closes only from
        // onSuccess.
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDevice();
            }
        });
    }
}
