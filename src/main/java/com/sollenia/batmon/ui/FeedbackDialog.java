package com.sollenia.batmon.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sollenia.batmon.R;

import app.ui.TimedDialog;

import java.io.IOException;

import app.errorreport.ReportWriter;

import app.core.Analytics;
import app.core.FeedbackEmail;

/**
 * Feedback composer. It validates input, builds an email body with device info, and logs how the
 * dialog ended once it is dismissed.
 */
public class FeedbackDialog extends TimedDialog {
    private EditText messageEditText;
    private CheckBox debugInfoCheckBox;
    /**
     * Stays "none" unless an email was created, so cancel and back are logged as "none".
     */
    private String dialogResult;
    private String screenName;

    public static class FeedbackDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The key must match the one written in newInstance.
            return new FeedbackDialog(getActivity(), getArguments().getString("ARG_SCREEN_NAME"));
        }
    }

    public FeedbackDialog(Context context, String screenName) {
        super(context,
                R.style.AppTheme_Dialog_White);
        this.dialogResult = "none";
        setupViews(context, screenName);
    }

    private void sendFeedback() {
        // The body is the user message and a blank line if one was typed, then the device info
        // between dashed lines, then a marker when debug info is attached.
        StringBuilder text = new StringBuilder();
        String message = messageEditText.getText().toString();

        if (!TextUtils.isEmpty(message)) {
            text.append(message).append("\n\n");
        }

        text.append("--------------------\n");

        try {
            ReportWriter.writeDeviceInfo(getContext(), text, screenName);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so no email is sent and dialogResult is not
            // changed.
            throw new RuntimeException(e);
        }

        text.append("\n--------------------\n\n");

        if (debugInfoCheckBox.isChecked()) {
            text.append("[debug info attached]\n\n");
        }

        String subject = getContext().getString(R.string.app_name) + ": " + getContext().getString(R.string.feedback_email_subject);
        FeedbackEmail.sendEmail(getContext(), subject, text.toString(), debugInfoCheckBox.isChecked());
    }

    public static FeedbackDialogFragment newInstance(String screenName) {
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("ARG_SCREEN_NAME", screenName);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupViews(Context context, String screenName) {
        this.screenName = screenName;
        setTitle(R.string.feedback_dialog_title);

        View view = getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        String message = context.getString(R.string.feedback_dialog_message,
                new Object[]{context.getString(R.string.feedback_dialog_ok)});
        ((TextView) view.findViewById(R.id.messageTextView)).setText(Html.fromHtml(message));

        messageEditText = view.findViewById(R.id.messageEditText);
        debugInfoCheckBox = view.findViewById(R.id.debugInfoCheckBox);

        setView(view);

        setButton(DialogInterface.BUTTON_POSITIVE,
                context.getText(R.string.feedback_dialog_ok),
                (DialogInterface.OnClickListener) null);

        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getText(R.string.cancel),
                (DialogInterface.OnClickListener) null);

        setCanceledOnTouchOutside(false);
    }

    private boolean validateInput() {
        // With debug info attached an empty message is accepted. Otherwise at least 3 characters
        // are needed, so "ok" fails and "yes" passes.
        if (debugInfoCheckBox.isChecked()) {
            return true;
        }

        String message = messageEditText.getText().toString();

        if (!TextUtils.isEmpty(message) && (message.length() >= 3)) {
            return true;
        }

        messageEditText.setError(getContext().getText(R.string.feedback_empty_message));
        return false;
    }

    @Override
    protected void onDismissTimeout() {
        Analytics.getInstance().newEvent("dialog_feedback")
                .putString("dialog_result", dialogResult)
                .log();
    }

    @Override
    public void onBackPressed() {
        // The first back press only clears the validation error. A second press closes the dialog.
        if (messageEditText.getError() != null) {
            messageEditText.setError(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() so this handler decides when to close. The dialog is dismissed
        // only after validation passes and the email is sent.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    sendFeedback();
                    dialogResult = "email_created";
                    dismiss();
                }
            }
        });
    }
}
