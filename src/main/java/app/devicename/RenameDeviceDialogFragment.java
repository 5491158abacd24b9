/*
 * Shows a dialog for renaming a battery device and applies the new name. newInstance packs the
 * key, the current name and the model name into arguments that onCreate reads back. onCreateDialog
 * builds the text field, and RenameShowListener with RenameClickListener sends OK taps to
 * applyRename. applyRename normalizes the entry and picks one of three outcomes: it closes when
 * nothing changed, keeps a temporary name in MonitorState, or sends an API request that stores the
 * name locally on success. deviceKey, name, modelName and the application context are shared by
 * these steps and by the request callbacks.
 */
package app.devicename;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RenameBatteryRequest;
import app.battery.BatterySnapshot;
import app.battery.storage.BatteryDao;
import app.battery.storage.BatteryDatabaseHelper;
import app.core.Analytics;
import app.monitor.MonitorState;

import com.sollenia.batmon.R;
import com.sollenia.batmon.model.BatteryKey;

public class RenameDeviceDialogFragment extends DialogFragment {

    private static final String ARG_DEVICE_KEY = "deviceKey";
    private static final String ARG_NAME = "name";
    private static final String ARG_MODEL_NAME = "modelName";

    /**
     * A null name means no custom name is stored and the device is shown under modelName.
     */
    private BatteryKey deviceKey;
    private String name;
    private String modelName;
    // The request's callbacks may run after back or a rotation has closed the dialog and detached
    // this fragment, so they store and report through the application context.
    private Context context;

    /**
     * All three values go into the args Bundle under the ARG_ keys that onCreate reads back. name may be
     * null; modelName must then be non-null, since applyRename compares against it.
     */
    public static RenameDeviceDialogFragment newInstance(BatteryKey deviceKey, String name, String modelName) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEVICE_KEY, deviceKey);
        args.putString(ARG_NAME, name);
        args.putString(ARG_MODEL_NAME, modelName);
        RenameDeviceDialogFragment fragment = new RenameDeviceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext().getApplicationContext();
        deviceKey = getArguments().getParcelable(ARG_DEVICE_KEY);
        name = getArguments().getString(ARG_NAME);
        modelName = getArguments().getString(ARG_MODEL_NAME);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog_White);

        EditText nameEdit = new EditText(new ContextThemeWrapper(
                getActivity(),
                R.style.AppTheme_Dialog_White));
        // The id lets setButtonsEnabled find this field through findViewById on the dialog.
        nameEdit.setId(R.id.textView);
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The hint shows modelName when the field is cleared. The field is prefilled with the
        // stored name, or with modelName when there is none.
        nameEdit.setHint(modelName);
        nameEdit.append(name != null ? name : modelName);

        FrameLayout.LayoutParams margins = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Converts 20 dp to pixels for the top and side margins, e.g. a density of 2.0 gives 40 px
        // and 1.5 gives 30 px. The bottom margin stays zero.
        final int px = Math.round(20 * getResources().getDisplayMetrics().density);
        margins.topMargin = px;
        margins.rightMargin = px;
        margins.leftMargin  = px;
        margins.gravity = Gravity.CENTER_HORIZONTAL;

        FrameLayout containerLayout = new FrameLayout(getActivity());
        containerLayout.addView(nameEdit, margins);

        dialogBuilder.setView(containerLayout);
        dialogBuilder.setTitle(R.string.rename_dlg_title);
        // No listener is given here. Once the dialog is shown, the button's own click listener is
        // replaced, so a tap no longer goes through the default close.
        dialogBuilder.setPositiveButton(R.string.rename_dlg_button, null);
        // Cancel keeps the default AlertDialog behavior and simply closes the dialog.
        dialogBuilder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = dialogBuilder.create();
        // AlertDialog.getButton returns the buttons only after the dialog is shown, so the OK
        // handler is attached in an OnShowListener.
        dialog.setOnShowListener(new RenameShowListener(
            this,
            dialog,
            nameEdit
        ));
        return dialog;
    }

    /**
     * Must run while the dialog is shown, because setButtonsEnabled casts getDialog() and uses its
     * buttons.
     */
    final void applyRename(String _name) {
        // Controls stay disabled until the dialog closes or the request fails, so a second tap
        // cannot start another request.
        setButtonsEnabled(false);

        // A blank or whitespace-only entry becomes null, meaning no custom name.
        _name = _name.trim();
        if (TextUtils.isEmpty(_name))
            _name = null;
        // With no stored name, typing exactly modelName stores null. For example, with name null
        // and modelName "X100", typing "X100" gives null, so nothing changed. With name "Kitchen",
        // typing "X100" stores "X100".
        String nameToStore = name != null || !modelName.equals(_name)
                 ? _name : null;

        // Null-safe equality between the stored name and the name to store.
        if ((name == null) ? (nameToStore == null) : name.equals(nameToStore)) {
            // Name is unchanged, just close the dialog
            getDialog().dismiss();
        } else if (BatterySnapshot.isCurrentBattery(deviceKey) && hasNoStoredEntry(deviceKey)) {
            // Current battery without a stored entry: keep the name in the monitor state only
            MonitorState.getInstance().setTempDeviceName(nameToStore);
            // Sends ACTION_MONITOR_COMPLETE as a local broadcast through the application context,
            // the same signal that follows a successful API rename.
            notifyMonitorComplete();
            getDialog().dismiss();
            logDeviceRenamed();
        } else {
            // Rename through the API, then store the name locally
            final String finalName = nameToStore;
            RenameBatteryRequest request = new RenameBatteryRequest(getContext());
            ApiRequest.ApiCallback<Void> callback = new ApiRequest.ApiCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    saveLocalName(deviceKey, finalName);
                    // This is checked again when the callback runs, and only the current battery's
                    // temporary name is updated.
                    if (BatterySnapshot.isCurrentBattery(deviceKey)) {
                        // Keep the monitor state in sync for the current battery
                        MonitorState.getInstance().setTempDeviceName(finalName);
                    }
                    notifyMonitorComplete();
                    // getDialog() returns null once the fragment's dialog has been torn down, for
                    // example after a rotation, so dismiss only runs while it still exists.
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    logDeviceRenamed();
                }

                @Override
                public void onError(ApiException e) {
                    // setButtonsEnabled dereferences getDialog(), so the controls are re-enabled
                    // only while the dialog still exists; otherwise only the event and toast
                    // follow.
                    if (getDialog() != null) {
                        setButtonsEnabled(true);
                    }

                    // The code is written as four uppercase hex digits with a 0x prefix, e.g. 255
                    // becomes "0x00FF".
                    Analytics.getInstance().newEvent("api_error_rename")
                        .putString("error_code", String.format("0x%04X", e.getCode()))
                        .send();

                    // Uses the stored application context because the fragment may already be
                    // detached when this runs.
                    Toast.makeText(context, context.getString(R.string.network_error, e.getCode()), Toast.LENGTH_LONG).show();
                }
            };

            // Runs asynchronously, and the controls stay disabled until one of the callbacks runs.
            request.executeAsync(new RenameBatteryRequest.RenameParams(deviceKey, nameToStore), callback);
        }
    }

    private void setButtonsEnabled(boolean isEnabled) {
        // Throws if no dialog is present, and getButton returns the buttons only after the dialog
        // has been shown.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        View nameEdit = alertDialog.findViewById(R.id.textView);
        okButton.setEnabled(isEnabled);
        cancelButton.setEnabled(isEnabled);
        nameEdit.setEnabled(isEnabled);
    }

    private boolean hasNoStoredEntry(BatteryKey key) {
        // A key without an owner id counts as unstored and skips the database lookup.
        if (!key.hasOwnerId()) {
            return true;
        }
        SQLiteDatabase database = BatteryDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        return BatteryDao.load(database, key) == null;
    }

    private void saveLocalName(BatteryKey key, String name) {
        // Uses the application context because this is called from the request callback, possibly
        // after the fragment has detached.
        SQLiteDatabase database = BatteryDatabaseHelper.getInstance(context).getWritableDatabase();
        BatteryDao.updateName(database, key, name);
    }

    private void notifyMonitorComplete() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_MONITOR_COMPLETE"));
    }

    private void logDeviceRenamed() {
        Analytics.getInstance().newEvent("device_renamed").send();
    }
}
