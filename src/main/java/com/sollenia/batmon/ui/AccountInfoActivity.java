/*
 * Shows the Google account screen, reached with an up button, which offers sign-in when no account
 * is present and sign-out when one is. The base activity reports sign-in progress and results
 * through onSignInStateChanged. That method swaps a progress bar for the content and fills in the
 * title, the summary and the one visible button. The buttons start the base activity's sign-in or
 * revoke-and-sign-out flows, and screen visits are tracked between onStart and onStop.
 */
package com.sollenia.batmon.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sollenia.batmon.R;

import app.api.GoogleSignInHelper;
import androidx.core.content.ContextCompat;
import app.ui.GoogleSignInBaseActivity;
import app.core.ScreenTracker;

public class AccountInfoActivity
    extends GoogleSignInBaseActivity {

  private TextView titleView;
  private TextView summaryView;

  private View signInButton;
  private View signOutButton;

  @Override
  protected String getLogTag() {
    return "account_info_activity";
  }

  @Override
  protected void onSignInStateChanged(boolean inProgress, GoogleSignInAccount account) {
    // While a sign-in step is running only the progress bar shows, and the early return below
    // leaves the texts untouched until a result arrives.
    findViewById(R.id.contentRoot).setVisibility(inProgress ? View.GONE : View.VISIBLE);
    findViewById(R.id.progressBar).setVisibility(inProgress ? View.VISIBLE : View.GONE);

    if (inProgress) {
      return;
    }

    if (account == null) {
      titleView.setText(R.string.signed_out_title);
      summaryView.setText(R.string.getstarted_signin_text);

      signInButton.setVisibility(View.VISIBLE);
      signOutButton.setVisibility(View.GONE);
    } else {
      titleView.setText(R.string.signed_in_title);
      // The summary template is filled with the description of the signed-in account.
      summaryView.setText(getString(R.string.signed_in_text, GoogleSignInHelper.describeUser(account)));

      signInButton.setVisibility(View.GONE);
      signOutButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setContentView(R.layout.activity_account_info);

    titleView = (TextView) findViewById(R.id.titleTextView);
    summaryView = (TextView) findViewById(R.id.summaryTextView);

    signInButton = findViewById(R.id.signInButton);
    signInButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startSignIn();
      }
    });

    signOutButton = findViewById(R.id.signOutButton);
    signOutButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        revokeAccessAndSignOut();
      }
    });

    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
    // Tints the spinner with the secondary color by multiplying its indeterminate drawable.
    progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.secondary), PorterDuff.Mode.MULTIPLY);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The action bar's up arrow simply closes this screen.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    ScreenTracker.getInstance().enterScreen(this, "screen_account_info");
  }

  @Override
  protected void onStop() {
    super.onStop();
    ScreenTracker.getInstance().leaveScreen("screen_account_info");
  }
}
