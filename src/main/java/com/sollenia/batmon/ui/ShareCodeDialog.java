/*
 * Shows a dialog that fetches a numeric share code for one battery and lets the user send it
 * through the system share sheet. Construction builds the views and starts an async
 * ShareCodeRequest at once. Its success callback fills in the code, expiry and observer info; on
 * failure it falls back to the last good response or closes the dialog. Taps on the expiry or info
 * text request a fresh code, and each request hides the content behind the progress bar until a
 * callback answers. The outcome string set along the way is reported to Analytics in
 * onDismissTimeout.
 */
package com.sollenia.batmon.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.sollenia.batmon.R;
import com.sollenia.batmon.model.BatteryKey;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.ShareCodeRequest;
import app.api.ShareCodeRequest.ShareCodeParams;
import app.api.ShareCodeRequest.ShareCodeResponse;
import app.core.Analytics;
import app.ui.DialogUtils;
import app.ui.TimedDialog;

public class ShareCodeDialog extends TimedDialog {
  private BatteryKey batteryKey;
  private View progressBar;
  private TextView codeTextView;
  private TextView expiresTextView;
  private TextView infoTextView;
  /**
   * Last successful response; onError redraws from it, so a failed refresh keeps showing the
   * previous code instead of closing the dialog.
   */
  private ShareCodeResponse lastResult;
  /**
   * Outcome reported on dismissal: it stays "none" unless the code is sent ("code_sent") or a
   * request fails with no earlier code ("error_on_show").
   */
  private String dialogResult = "none";

  public ShareCodeDialog(Context ctx, BatteryKey batteryKey) {
    super(ctx, R.style.AppTheme_Dialog_White);
    setupViews(ctx, batteryKey);
  }

  /**
   * Recreates the dialog from the "batKey" argument, so the battery key must be stored through
   * newInstance before the fragment is shown.
   */
  public static class ShareCodeDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new ShareCodeDialog(getActivity(), getArguments().getParcelable("batKey"));
    }
  }

  public static ShareCodeDialogFragment newInstance(BatteryKey batteryKey) {
    ShareCodeDialogFragment result = new ShareCodeDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable("batKey", batteryKey);
    result.setArguments(args);
    return result;
  }

  /**
   * Maps an API error code to a message: code 4 gives the sign-in text, and any other code is
   * inserted into the network error text.
   */
  private String errorMessage(int errorCode) {
    if (errorCode == 4) {
      return getContext().getString(R.string.sign_in_required);
    } else {
      return getContext().getString(R.string.network_error, errorCode);
    }
  }

  private void setupViews(final Context ctx, BatteryKey batteryKey) {
    this.batteryKey = batteryKey;
    setTitle(R.string.share_menu_item);
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_share_code, null);

    TextView messageTextView = (TextView) dialogView.findViewById(R.id.messageTextView);
    messageTextView.setText(
      Html.fromHtml(
        ctx.getString(R.string.share_dialog_message),
        new Html.ImageGetter() {
          @Override
          public Drawable getDrawable(String source) {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_help_in_text);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setColorFilter(
              androidx.core.content.ContextCompat.getColor(getContext(), R.color.dialog_text), PorterDuff.Mode.MULTIPLY);
            return drawable;
          }
        },
        null));
    messageTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogUtils.showMessage(ctx, R.style.AppTheme_Dialog_White, ctx.getText(R.string.share_dialog_hint));
      }
    });

    codeTextView = (TextView) dialogView.findViewById(R.id.codeTextView);

    expiresTextView = (TextView) dialogView.findViewById(R.id.expiresTextView);
    // Tapping the expiry line requests a new code with silent set, which also logs a "share_reset"
    // event.
    expiresTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestCode(true, false);
      }
    });

    infoTextView = (TextView) dialogView.findViewById(R.id.infoTextView);
    // Tapping the observer info requests with both silent and reset set, logged as
    // "share_reset_revoke".
    infoTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestCode(true, true);
      }
    });

    progressBar = dialogView.findViewById(R.id.progressBar);

    dialogView.findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareCode();
      }
    });
    setView(dialogView);

    setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getText(R.string.close), (DialogInterface.OnClickListener) null);

    // The first fetch starts as soon as the views exist; with both flags false, no reset event is
    // logged.
    requestCode(false, false);
  }

  /**
   * Shows either the progress bar or its siblings, never both: with progress true the bar is
   * visible and every other child of its parent is GONE, and false reverses that.
   */
  private void showProgress(boolean progress) {
    ViewGroup parent = (ViewGroup) progressBar.getParent();
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      child.setVisibility((child == progressBar) == progress ? View.VISIBLE : View.GONE);
    }
  }

  private void shareCode() {
    dialogResult = "code_sent";

    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.app_name));
    // The shared text embeds the code as currently displayed, including the dashes added by
    // showCode.
    sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.share_dialog_send_text, codeTextView.getText()));
    getContext().startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.share_dialog_send)));
  }

  /**
   * Splits the code into three dash-separated groups, e.g. 123456789 becomes 123-456-789; the code
   * must have at least six digits or substring throws.
   */
  private void showCode(int code, long expires, int otherObservers) {
    String codeStr = String.valueOf(code);
    codeTextView.setText(String.format("%s-%s-%s",
      codeStr.substring(0, 3),
      codeStr.substring(3, 6),
      codeStr.substring(6)));

    // Expiry is phrased relative to now at minute granularity. The first character is lowercased
    // so the phrase reads inside the surrounding sentence, e.g. "In 15 minutes" becomes "in 15
    // minutes".
    String timeStr = DateUtils.getRelativeTimeSpanString(expires, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    timeStr = timeStr.substring(0, 1).toLowerCase() + timeStr.substring(1);

    String expiresStr = getContext().getString(R.string.share_dialog_expires, timeStr);
    expiresTextView.setText(Html.fromHtml(expiresStr));

    // The info line appears only when otherObservers is above zero; zero or below hides it.
    if (otherObservers > 0) {
      Spanned info = Html.fromHtml(getContext().getResources().getQuantityString(R.plurals.share_dialog_info, otherObservers, otherObservers));
      infoTextView.setText(info);
      infoTextView.setVisibility(View.VISIBLE);
    } else {
      infoTextView.setVisibility(View.GONE);
    }
  }

  private void requestCode(boolean silent, boolean reset) {
    showProgress(true);
    if (silent || reset) {
      // Only user-triggered refreshes are logged, because the initial request passes false for
      // both flags.
      Analytics.getInstance().newEvent(reset ? "share_reset_revoke" : "share_reset").send();
    }
    new ShareCodeRequest(getContext()).executeAsync(
      new ShareCodeParams(batteryKey, silent, reset),
      new ApiRequest.ApiCallback<ShareCodeResponse>() {
        @Override
        public void onSuccess(ShareCodeResponse result) {
          lastResult = result;

          showProgress(false);
          // The observer count is reduced by one, so a response reporting 1 observer hides the
          // info line and one reporting 3 shows it with a count of 2.
          showCode(result.shareCode, result.expiresAt, result.observers - 1);
        }

        @Override
        public void onError(ApiException error) {
          // The error code is logged as four hex digits, e.g. 4 becomes "0x0004".
          Analytics.getInstance().newEvent("api_error_share_code").putString("error_code", String.format("0x%04X", error.getCode())).send();
          // The application context keeps the toast showing even when the dialog is dismissed just
          // below.
          Toast.makeText(getContext().getApplicationContext(), errorMessage(error.getCode()), Toast.LENGTH_LONG).show();

          // With no earlier code there is nothing to show, so the dialog closes and records
          // "error_on_show".
          if (lastResult != null) {
            showProgress(false);
            showCode(lastResult.shareCode, lastResult.expiresAt, lastResult.observers - 1);
          } else {
            dialogResult = "error_on_show";
            dismiss();
          }
        }
      });
  }

  @Override
  protected void onDismissTimeout() {
    Analytics.getInstance()
      .newEvent("dialog_share")
      .putString("dialog_result", dialogResult)
      .send();
  }
}
