package com.sollenia.batmon.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.ShareAddRequest;

import com.sollenia.batmon.R;

import app.ui.DialogUtils;
import app.ui.TimedDialog;

import app.core.Analytics;

/**
 * Adds a shared device by its 9-digit code. It logs how the dialog ended once it is dismissed.
 */
public class ShareAddDialog extends TimedDialog {
    private EditText codeEditText;
    private String result;

    public static class ShareAddDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new ShareAddDialog(getActivity());
        }
    }

    public ShareAddDialog(Context context) {
        super(context, R.style.AppTheme_Dialog_White);
        this.result = "none";
        setupViews(context);
    }

    private void addDevice() {
        String code = codeEditText.getText().toString();
        try {
            // Non-digits are stripped first, so "123-456 789" parses as 123456789. An empty result
            // or more digits than an int holds throws and is reported as a format error.
            int numericCode = Integer.parseInt(code.replaceAll("\\D+", ""));
            // Exactly nine digits without a leading zero are required. "012345678" parses to
            // 12345678 and is rejected.
            if ((numericCode < 100000000) || (numericCode > 999999999)) {
                throw new NumberFormatException("not 9-digit");
            }
            // The buttons and the input are locked until the request answers, so a second request
            // cannot start.
            setButtonsEnabled(false);
            ShareAddRequest shareAddRequest = new ShareAddRequest(getContext());
            shareAddRequest.executeAsync(new ShareAddRequest.ShareAddParams(numericCode), new ApiRequest.ApiCallback<Void>() {
                @Override
                public void onSuccess(Void response) {
                    result = "device_added";
                    Analytics.getInstance().newEvent("share_device_added").log();
                    dismiss();
                }

                @Override
                public void onError(ApiException e) {
                    setButtonsEnabled(true);
                    Analytics.getInstance().newEvent("api_error_share_add")
                            .putString("error_code",
                                    String.format("0x%04X", new Object[]{e.getCode()}))
                            .log();
                    result = "error_other";
                    String message;
                    // Only the 404 code gets the "not found" message and the "error_not_valid"
                    // result. Everything else reports the code.
                    if (e.getCode() == ApiException.toStatusCode(404)) {
                        message = getContext().getString(R.string.share_add_dialog_error_not_found);
                        result = "error_not_valid";
                    } else {
                        message = getContext().getString(R.string.network_error,
                                e.getCode());
                    }
                    Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
        } catch (NumberFormatException e) {
            codeEditText.setError(getContext().getString(R.string.share_add_dialog_error_format));
        }
    }

    public static ShareAddDialogFragment newInstance() {
        return new ShareAddDialogFragment();
    }

    private void setupViews(final Context context) {
        setTitle(R.string.share_add_dialog_title);

        View view = getLayoutInflater().inflate(R.layout.dialog_share_add, null);
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        messageTextView.setText(Html.fromHtml(context.getString(R.string.share_add_dialog_message),
                new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // Every image in the message text is replaced by the help icon, tinted to
                        // the dialog text colour.
                        Drawable helpIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_help_in_text);
                        helpIcon.setBounds(0, 0, helpIcon.getIntrinsicWidth(), helpIcon.getIntrinsicHeight());
                        helpIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.dialog_text),
                                PorterDuff.Mode.MULTIPLY);
                        return helpIcon;
                    }
                }, null));
        messageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showMessage(context, R.style.AppTheme_Dialog_White,
                        context.getText(R.string.share_add_dialog_hint));
            }
        });

        codeEditText = view.findViewById(R.id.codeEditText);

        setView(view);

        setButton(DialogInterface.BUTTON_POSITIVE,
                context.getText(R.string.share_add_dialog_action),
                (DialogInterface.OnClickListener) null);

        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getText(R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }

    private void setButtonsEnabled(boolean enabled) {
        getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
        getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(enabled);
        findViewById(R.id.codeEditText).setEnabled(enabled);
    }

    @Override
    protected void onDismissTimeout() {
        Analytics.getInstance().newEvent("dialog_share_add")
                .putString("dialog_result", result)
                .log();
    }

    @Override
    public void onBackPressed() {
        // The first back press only clears the format error. A second press closes the dialog.
        if (codeEditText.getError() != null) {
            codeEditText.setError(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The positive button runs addDevice instead of closing, so the dialog closes only from
        // onSuccess.
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDevice();
            }
        });
    }
}
