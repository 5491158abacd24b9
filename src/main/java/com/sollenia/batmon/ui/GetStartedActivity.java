/*
 * Runs a setup guide that shows one step at a time in a single fragment container: an intro step,
 * a sign-in step and an install step that shares a download link. Sign-in results from the base
 * activity drive automatic step changes in onSignInStateChanged. The step fragments forward their
 * next button to this activity's onClick, which advances or acts according to the current step.
 * showStep swaps the fragment and keeps screen tracking in step, and currentScreenName and
 * sawIntroScreen survive recreation through the saved state. While the activity is started, a
 * local broadcast receiver closes the guide once more than one battery is stored.
 */
package com.sollenia.batmon.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.views.FixWrapTextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ui.DialogUtils;
import app.ui.GoogleSignInBaseActivity;
import log.AppLog;
import app.core.ScreenTracker;
import app.battery.storage.BatteryDao;
import app.battery.storage.BatteryDatabaseHelper;

public class GetStartedActivity
    extends GoogleSignInBaseActivity
    implements View.OnClickListener {
  /**
   * Tracking name of the step now shown, null until the first step is shown. It drives enter/leave
   * tracking and is passed to the feedback dialog.
   */
  private String currentScreenName;
  /**
   * Set once the intro step has been shown, and never cleared. It decides whether the install step
   * is titled and tracked as part of the guide or as adding a device.
   */
  private boolean sawIntroScreen;

  private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      finishIfMultipleBatteries();
    }
  };

  /**
   * Maps a step layout to its fragment. The intro and sign-in steps use the plain fragment, the
   * install step gets its own class with a title chosen by sawIntroScreen, and any other id
   * throws.
   */
  private StepFragment createStepFragment(int layoutResId) {
    switch (layoutResId) {
      case R.layout.fragment_getstarted_intro:
      case R.layout.fragment_getstarted_signin:
        return StepFragment.newInstance(layoutResId);

      case R.layout.fragment_getstarted_install: {
        return InstallStepFragment.newInstallFragment(sawIntroScreen ? R.string.getstarted_install_title : R.string.getstarted_install_title_add_device);
      }

      default:
        throw new RuntimeException("unexpected layout id: " + layoutResId);
    }
  }

  private void finishIfMultipleBatteries() {
    // Loads every stored battery just to count them; with two or more the activity closes.
    if (BatteryDao.loadAll(BatteryDatabaseHelper.getInstance(this).getReadableDatabase()).size() > 1) {
      AppLog.log("get_started", "finish (more then one battery)");
      finish();
    }
  }

  private StepFragment getCurrentStepFragment() {
    return (StepFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
  }

  private String getScreenNameForStep(int layoutResId) {
    switch (layoutResId) {
      case R.layout.fragment_getstarted_intro:
        return "screen_guide_intro";
      case R.layout.fragment_getstarted_signin:
        return "screen_guide_sign_in";
      case R.layout.fragment_getstarted_install:
        // The install step is reported under two names: as part of the guide if the intro was
        // seen, otherwise as adding a device.
        return sawIntroScreen ? "screen_guide_install" : "screen_add_device";
      default:
        throw new RuntimeException("unexpected layout id: " + layoutResId);
    }
  }

  private void showStep(int layoutResId, boolean animate) {
    if (layoutResId == R.layout.fragment_getstarted_intro) {
      // Recorded here so that a later install step built by this same method picks the guided
      // title and screen name.
      sawIntroScreen = true;
    }

    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (animate) {
      transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    transaction.replace(R.id.fragmentContainer, createStepFragment(layoutResId));
    transaction.commit();

    // tracking
    String newScreenName = getScreenNameForStep(layoutResId);
    // Tracking runs only when the name changes, so showing the same step again neither leaves nor
    // re-enters it. The new screen is entered before the old one is left.
    if (!newScreenName.equals(currentScreenName)) {
      ScreenTracker.getInstance().enterScreen(this, newScreenName);
      if (currentScreenName != null) {
        ScreenTracker.getInstance().leaveScreen(currentScreenName);
      }
      currentScreenName = newScreenName;
    }
  }

  @Override
  protected String getLogTag() {
    return "get_started";
  }

  @Override
  protected void onSignInStateChanged(boolean inProgress, GoogleSignInAccount account) {
    // The progress container and the step content share one parent. Only the progress container is
    // visible while sign-in is in progress, and every other child is visible otherwise.
    final ViewGroup contentRoot = (ViewGroup) ((View) findViewById(R.id.progressBarParent)).getParent();
    for (int index = 0, end = contentRoot.getChildCount(); index < end; ++index) {
      final View child = contentRoot.getChildAt(index);
      final boolean visible;
      if (child.getId() == R.id.progressBarParent) {
        visible = inProgress;
      } else {
        visible = !inProgress;
      }
      child.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    if (inProgress) {
      // ui is still loading
      return;
    }

    boolean changeStep = false;
    boolean useAnim = false;
    final boolean isSignedIn = account != null;

    final int targetStepId;
    final StepFragment currentFragment = getCurrentStepFragment();
    // With no fragment yet, the guide starts at the intro when signed out. When an account is
    // already present it jumps straight to install, so sawIntroScreen stays false in that case.
    if (currentFragment == null) {
      // first run
      changeStep = true;
      targetStepId = !isSignedIn ? R.layout.fragment_getstarted_intro : R.layout.fragment_getstarted_install;
    } else {
      // sign-in state changed
      switch (currentFragment.getLayoutResId()) {
        // Signing in while on the intro skips the sign-in step and goes to install without
        // animation. A signed-out result here leaves the step unchanged.
        case R.layout.fragment_getstarted_intro: {
          changeStep = isSignedIn;
          useAnim = false;
          targetStepId = R.layout.fragment_getstarted_install;
          break;
        }
        // A successful sign-in from the sign-in step slides forward to install; this is the only
        // automatic change that animates.
        case R.layout.fragment_getstarted_signin: {
          changeStep = isSignedIn;
          useAnim = true;
          targetStepId = R.layout.fragment_getstarted_install;
          break;
        }
        // Losing the account on the install step restarts the guide at the intro, without
        // animation.
        case R.layout.fragment_getstarted_install: {
          changeStep = !isSignedIn;
          useAnim = false;
          targetStepId = R.layout.fragment_getstarted_intro;
          break;
        }
        default:
          throw new RuntimeException("unexpected layout id: " + currentFragment.getLayoutResId());
      }
    }

    if (changeStep) {
      showStep(targetStepId, useAnim);
    }
  }

  @Override
  public void onClick(View v) {
    // Receives the step fragments' next-button clicks through the listener each fragment takes
    // from this activity when it attaches.
    switch (v.getId()) {
      case R.id.nextButton: {
        final int layoutId = getCurrentStepFragment().getLayoutResId();
        switch (layoutId) {
          // From the intro the button only advances to sign-in. From sign-in it starts the base
          // activity's sign-in flow, whose result arrives in onSignInStateChanged and moves the
          // guide to install.
          case R.layout.fragment_getstarted_intro:
            showStep(R.layout.fragment_getstarted_signin, true);
            break;
          case R.layout.fragment_getstarted_signin:
            startSignIn();
            break;
          case R.layout.fragment_getstarted_install: {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "http://" + getString(R.string.CONFIG_DOWNLOAD_URL));
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.getstarted_install_button)));
            break;
          }
          default:
            throw new RuntimeException("unexpected layout id: " + layoutId);
        }
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);
    setContentView(R.layout.activity_getstarted);

    final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.secondary), PorterDuff.Mode.MULTIPLY);

    // Restores tracking and intro state after recreation. super.onCreate restores the step
    // fragment itself, so onSignInStateChanged then sees a current fragment rather than a first
    // run.
    if (state != null) {
      currentScreenName = state.getString("current_screen_name");
      sawIntroScreen = state.getBoolean("saw_intro_screen", false);
    }

    findViewById(R.id.contactButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The feedback dialog gets the current screen name, which is null if no step has been
        // shown yet.
        FeedbackDialog.newInstance(currentScreenName).show(getSupportFragmentManager(), null);
      }
    });
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("current_screen_name", currentScreenName);
    outState.putBoolean("saw_intro_screen", sawIntroScreen);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The receiver listens only while the activity is started. Tracking re-enters the current
    // screen so that each start pairs with the leave in onStop.
    LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("ACTION_MONITOR_COMPLETE"));
    if (currentScreenName != null) {
      ScreenTracker.getInstance().enterScreen(this, currentScreenName);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    if (currentScreenName != null) {
      ScreenTracker.getInstance().leaveScreen(currentScreenName);
    }
  }

  public static class InstallStepFragment
      extends StepFragment {
    /**
     * Stores only a title id. The layout comes from the getLayoutResId override, not from the
     * arguments.
     */
    public static InstallStepFragment newInstallFragment(int titleResId) {
      final InstallStepFragment fragment = new InstallStepFragment();
      final Bundle arguments = new Bundle();
      arguments.putInt("titleResId", titleResId);
      fragment.setArguments(arguments);
      return fragment;
    }

    private void showInstallHintDialog() {
      final String manualText = getString(R.string.getstarted_install_hint, getString(R.string.CONFIG_DOWNLOAD_URL));
      DialogUtils.showMessage(getContext(), R.style.AppTheme_Dialog, Html.fromHtml(manualText));
    }

    @Override
    protected int getLayoutResId() {
      // Fixed here because newInstallFragment puts no layoutResId into the arguments, and the base
      // implementation reads that argument.
      return R.layout.fragment_getstarted_install;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
      View rootView = super.onCreateView(inflater, container, state);

      // setup title
      int titleResId = getArguments().getInt("titleResId", 0);
      if (titleResId != 0) {
        TextView titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
        titleTextView.setText(titleResId);
      }

      // setup html
      FixWrapTextView summaryTextView = (FixWrapTextView) rootView.findViewById(R.id.summaryTextView);
      {
        final String summaryHtml = getString(R.string.getstarted_install_text, getString(R.string.CONFIG_DOWNLOAD_URL));
        // Every image tag in the summary is drawn as the same help icon, tinted with the secondary
        // color. Its bounds are set to the icon's intrinsic size because a drawable without bounds
        // has no area to draw into.
        Spanned text = Html.fromHtml(summaryHtml, new Html.ImageGetter() {
          @Override
          public Drawable getDrawable(String source) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_help_in_text);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.secondary), PorterDuff.Mode.MULTIPLY);
            return drawable;
          }
        }, null);
        summaryTextView.setOriginalText(text);
      }

      summaryTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showInstallHintDialog();
        }
      });

      // add a different account
      rootView.findViewById(R.id.addDiffAccTextView).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ShareAddDialog.newInstance().show(getParentFragmentManager(), null);
        }
      });

      return rootView;
    }
  }

  public static class StepFragment
      extends androidx.fragment.app.Fragment {

    /**
     * Holds the host activity when it implements OnClickListener, otherwise null. It receives the
     * next button's clicks and is cleared again on detach.
     */
    private View.OnClickListener nextClickListener;

    public static StepFragment newInstance(int layoutResId) {
      StepFragment fragment = new StepFragment();
      Bundle arguments = new Bundle();
      arguments.putInt("layoutResId", layoutResId);
      fragment.setArguments(arguments);
      return fragment;
    }

    @Override
    public void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof View.OnClickListener) {
        this.nextClickListener = (View.OnClickListener) context;
      }
    }

    protected int getLayoutResId() {
      return getArguments().getInt("layoutResId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(getLayoutResId(), container, false);
      rootView.findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clicks that arrive while there is no listener, after detach or with a host that is not
          // a listener, are ignored.
          if (nextClickListener != null) {
            nextClickListener.onClick(v);
          }
        }
      });
      return rootView;
    }

    @Override
    public void onDetach() {
      super.onDetach();
      this.nextClickListener = null; // release
    }
  }
}
