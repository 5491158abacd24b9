package com.sollenia.batmon.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.api.ApiException;
import app.api.UserInfoStore;

import app.battery.BatterySnapshot;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sollenia.batmon.R;
import com.sollenia.batmon.model.BatteryKey;
import com.sollenia.batmon.monitor.MonitorService;
import com.sollenia.batmon.ui.fragments.list.BatteryItem;
import com.sollenia.batmon.ui.fragments.list.BatteryListFragment;
import com.sollenia.batmon.ui.fragments.list.BatteryListItem;
import com.sollenia.batmon.ui.fragments.list.ListItemView;
import com.sollenia.batmon.ui.fragments.list.ListItemViewBattery;
import com.sollenia.batmon.ui.settings.SettingsActivity;
import com.sollenia.batmon.ui.views.customsnackbar.CustomSnackbar;

import app.ui.BatteryFormatter;
import app.ui.NotificationPermission;
import app.ui.StatusBarActivity;
import app.ui.TextSizeTransition;

import app.details.BatteryDetailsFragment;

import java.util.List;

import loaders.SampleRegistry;

import loading.DataLoader;

import app.monitor.MonitorState;

import dialog.DialogPanel;
import dialog.InsetsFrameLayout;

import app.devicename.RenameDeviceDialogFragment;

import androidx.fragment.app.FragmentTransaction;
import support.TransitionSetAdd;
import support.TransitionSetOrdering;

import app.core.Analytics;
import app.core.RateHelper;
import app.core.ScreenTracker;

import viewcompat.MenuItemHelper;
import viewcompat.ViewCompatHelper;

/**
 * Main screen. It shows the details fragment when there is exactly one battery and the list
 * otherwise. Loader 0 supplies the batteries, and a snackbar reports sync errors or the trial
 * ending.
 */
public class MainActivity extends StatusBarActivity implements ListItemView.OnActionListener,
        LoaderManager.LoaderCallbacks<List<BatterySnapshot>> {

    /**
     * True between onStart and onStop. Loader results that arrive while stopped are only stored,
     * and onStart draws them.
     */
    private boolean started;
    private List<BatterySnapshot> batteries;
    private String currentScreen;

    private CustomSnackbar snackbar;
    /**
     * The state the snackbar last reacted to, where -1 means no error. It starts at -1 so the
     * first real error is always shown.
     */
    private int lastState = -1;

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts only update the snackbar
     * while the activity is visible.
     */
    private final BroadcastReceiver monitorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateSnackbar();
        }
    };

    private final View.OnClickListener getStartedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(MainActivity.this, GetStartedActivity.class));
        }
    };

    private void addSharedElement(FragmentTransaction t, View v) {
        String name = ViewCompatHelper.getTransitionName(v);
        // fails fast when the view has no transition name
        name.getClass();
        t.addSharedElement(v, name);
    }

    /**
     * Returns the first snapshot with the key, or null when none matches, including for an empty
     * list.
     */
    private BatterySnapshot findBattery(List<BatterySnapshot> batteries, BatteryKey batteryKey) {
        for (BatterySnapshot battery : batteries) {
            if (battery.hasKey(batteryKey)) {
                return battery;
            }
        }
        return null;
    }

    // Returns the sync error to show, or -1 when nothing should be shown
    private int computeState() {
        MonitorState monitorState = MonitorState.getInstance();
        int syncError = monitorState.getLastSyncError();
        long lastSyncTime = monitorState.getLastSyncTime();
        boolean showMessage = BatteryFormatter.isRecent(lastSyncTime, System.currentTimeMillis());

        // These rules override the recency check in this order. Codes 0 (success) and 4 are never
        // shown, an auth error is hidden while signed out, and payment-required is shown even when
        // the last sync is recent. Any other code shows only if the last successful sync is a day
        // or more old.
        if (syncError == 0 || syncError == 4) {
            showMessage = false;
        } else if (ApiException.isAuthError(syncError) && !UserInfoStore
                .getInstance().isSignedIn()) {
            showMessage = false;
        } else if (syncError == ApiException.ERROR_PAYMENT_REQUIRED) {
            showMessage = true;
        }

        return showMessage ? syncError : -1;
    }

    /**
     * Callers build this only when SDK_INT is 21 or higher.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Transition createTransition() {
        TransitionSet transitionGroup = new TransitionSet();
        // Transform, bounds and text size animate at the same time.
        TransitionSetOrdering.setOrdering(transitionGroup, TransitionSet.ORDERING_TOGETHER);
        TransitionSetAdd.addTransition(transitionGroup, new ChangeTransform());
        TransitionSetAdd.addTransition(transitionGroup, new ChangeBounds());
        TransitionSetAdd.addTransition(transitionGroup, new TextSizeTransition());
        return transitionGroup;
    }

    private CustomSnackbar createErrorSnackbar(final int errorCode) {
        final DialogPanel panel = new DialogPanel(this);
        final CustomSnackbar snackbar = CustomSnackbar.make(findViewById(R.id.fragmentContainer), panel, -2);
        String eventName;

        // Codes 1 and 3 both produce the connection message and the same event name.
        if (errorCode != 1) {
            if (errorCode == 3) {
                panel.setMessage(R.string.sync_error_connection);
                eventName = "sync_error_connection";
            } else if ((errorCode == 2)
                    || (errorCode == ApiException.ERROR_SERVER)) {
                panel.setMessage(R.string.sync_error_bad_request);
                panel.setNeutralButton(R.string.update_app, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RateHelper.openUpdatePage(MainActivity.this);
                    }
                });
                eventName = "sync_error_bad_request";
            } else if (errorCode == ApiException.ERROR_PAYMENT_REQUIRED) {
                panel.setMessage(R.string.sync_error_payment_required);
                panel.setNeutralButton(R.string.learn_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, LicenseInfoActivity.class));
                    }
                });
                eventName = "sync_error_trial_over";
            } else {
                // Unrecognised codes put the raw number into the message.
                panel.setMessage(getString(R.string.sync_error_unexpected, new Object[]{errorCode}));
                eventName = "sync_error_unexpected";
            }
        } else {
            panel.setMessage(R.string.sync_error_connection);
            eventName = "sync_error_connection";
        }

        // Every error panel gets a retry button, whatever its message.
        panel.setPositiveButton(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                MonitorService.startWithReason(MainActivity.this, MonitorService.MONITOR_REASON_USER);
                // Resetting to -1 makes the next updateSnackbar treat the same error as new. If
                // the retry fails the same way, the snackbar appears again instead of being
                // suppressed as unchanged.
                lastState = -1;
            }
        });

        // Formats as at least four hex digits. For example 26 becomes "0x001A", and -1 becomes
        // "0xFFFFFFFF" because negative ints print as unsigned.
        Analytics.getInstance().newEvent(eventName).putString("error_code",
                String.format("0x%04X", new Object[]{errorCode})).log();
        return snackbar;
    }

    private void showDetails(final BatterySnapshot batterySnapshot, ListItemViewBattery viewHolder) {
        final BatteryDetailsFragment fragment = new BatteryDetailsFragment();
        fragment.updateBattery(batterySnapshot);

        // Fragment transitions are set only on API 21 and up, matching the TargetApi on
        // createTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setSharedElementEnterTransition(createTransition());
            fragment.setEnterTransition(new Fade());
        }

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // The same fade is used for enter, exit and both pop directions. The back stack entry lets
        // back return to the list, and the back-stack listener in onCreate then reloads the data.
        tx.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fragmentContainer, fragment, "details")
                .addToBackStack(null);

        // Each of these views moves into the details screen under its own transition name. Any of
        // them without a name throws before the commit.
        addSharedElement(tx, viewHolder.getLevelTextView());
        addSharedElement(tx, viewHolder.getPercentSignTextView());
        addSharedElement(tx, viewHolder.getStatusTextView());
        addSharedElement(tx, viewHolder.getLeftTextView());
        addSharedElement(tx, viewHolder.getPluggedImageView());
        addSharedElement(tx, viewHolder.getTitleTextView());
        addSharedElement(tx, viewHolder.getOwnerTextView());
        addSharedElement(tx, viewHolder);

        tx.commit();
    }

    /**
     * Each dialog is shown under its own tag. Action ids not listed do nothing.
     */
    private void handleItemAction(BatteryItem item, ListItemViewBattery viewHolder, int action) {
        BatterySnapshot battery = item.battery;
        switch (action) {
            case R.id.action_details:
                showDetails(battery, viewHolder);
                return;
            case R.id.action_share:
                ShareCodeDialog.newInstance(battery.getBatteryKey()).show(getSupportFragmentManager(), "share");
                return;
            case R.id.action_edit_name:
                RenameDeviceDialogFragment.newInstance(battery.getBatteryKey(), battery.getName(),
                        battery.getModelName()).show(getSupportFragmentManager(), "rename");
                return;
            case R.id.action_remove:
                RemoveDeviceDialog.newInstance(battery.getBatteryKey(), BatteryFormatter.getDisplayName(battery)).show(getSupportFragmentManager(), "remove");
                return;
            default:
                return;
        }
    }

    private void updateSnackbar() {
        int state = computeState();

        // The snackbar is rebuilt only when the state changes, so repeated broadcasts with the
        // same error do not stack snackbars.
        if (lastState != state) {
            lastState = state;

            if (snackbar != null) {
                if (snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }

            if (state != -1) {
                snackbar = createErrorSnackbar(state);
                snackbar.show();
            }
        } else if (state == -1) {
            UserInfoStore userInfoStore = UserInfoStore.getInstance();

            // Uses & rather than &&, so all four checks run every time. The result is the same as
            // with &&.
            if (!userInfoStore.isTrialReminderShown() &
                    userInfoStore.isTrialStarted() &
                    userInfoStore.isTrialActive() &
                    (BatteryFormatter.getLicenseStatus(userInfoStore) != BatteryFormatter.LicenseStatus.LICENSED)) {

                final int daysLeft = BatteryFormatter.getTrialDaysLeft();

                // Any value up to 7 qualifies. The reminder flag is
                // set only from its Learn more button, so until then this repeats on every call
                // that reaches here.
                if (daysLeft <= 7) {
                    snackbar = createTrialSnackbar(daysLeft);
                    snackbar.show();

                    Analytics.getInstance().newEvent("popup_trial_ending")
                            .putInt("days_left", daysLeft)
                            .log();
                }
            }
        }
    }

    private void showScreen(boolean forceRefresh) {
        // Shows the details fragment for a single battery, the list otherwise

        final String oldScreen = currentScreen;
        FragmentManager fm = getSupportFragmentManager();
        BatteryListFragment list = (BatteryListFragment) fm.findFragmentByTag("list");
        BatteryDetailsFragment details = (BatteryDetailsFragment) fm.findFragmentByTag("details");

        // Only exactly one battery selects the details screen. An empty list falls to the list
        // branch.
        if (batteries.size() == 1) {
            FragmentTransaction tx = fm.beginTransaction();

            if (list != null) {
                if (details != null) {
                    tx.remove(details);
                    details = null;
                }
                tx.remove(list);
            }

            if (details == null) {
                details = new BatteryDetailsFragment();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    details.setExitTransition(new Fade());
                }

                tx.replace(R.id.fragmentContainer, details, "details");
            }

            // Nothing is committed when the details fragment is already in place and no list had
            // to be removed.
            if (!tx.isEmpty()) {
                tx.commit();
            }

            details.updateBattery(batteries.get(0));
            details.setGetStartedListener(getStartedClickListener);

            currentScreen = "screen_details";
        } else {
            // The list is created only when missing. Otherwise the existing one just receives the
            // new data.
            if (list == null) {
                FragmentTransaction tx = fm.beginTransaction();

                if (details != null) {
                    tx.remove(details);
                    details = null;
                }

                list = new BatteryListFragment();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    list.setExitTransition(new Fade());
                    list.setSharedElementReturnTransition(createTransition());
                }

                tx.replace(R.id.fragmentContainer, list, "list");

                if (!tx.isEmpty()) {
                    tx.commit();
                }
            }

            list.setBatteries(batteries);
            list.setGetStartedListener(getStartedClickListener);

            currentScreen = "screen_list";

            // A details fragment added over the list by showDetails is refreshed with the new
            // snapshot. The else branch runs when that battery is no longer in the data.
            if ((details != null) && details.isAdded()) {
                BatterySnapshot battery = findBattery(batteries, details.getDeviceKey());

                if (battery != null) {
                    details.updateBattery(battery);
                    details.setGetStartedListener(null);
                } else {
                    getSupportFragmentManager().popBackStack();
                }

                currentScreen = "screen_details";
            }
        }

        // Tracking enters a screen when it changes, or always when forced from onStart. The old
        // screen is left only when not forced, because onStop has already left it.
        if (!currentScreen.equals(oldScreen) || forceRefresh) {
            ScreenTracker.getInstance().enterScreen(this, currentScreen);
            if (!forceRefresh && (oldScreen != null)) {
                ScreenTracker.getInstance().leaveScreen(oldScreen);
            }
        }
    }

    @Override
    protected void setupContent() {
        View fragmentContainer = new InsetsFrameLayout(this);
        // showScreen and both snackbar builders look up this id.
        fragmentContainer.setId(R.id.fragmentContainer);
        setContentView(fragmentContainer);
    }

    @Override
    public void onAction(BatteryListItem item, ListItemView viewHolder, int action) {
        // Only view types 1 and 2 are cast to a battery item and holder. Other types are ignored.
        if ((item.viewType == 2) || (item.viewType == 1)) {
            handleItemAction((BatteryItem) item, (ListItemViewBattery) viewHolder, action);
        }
    }

    public CustomSnackbar createTrialSnackbar(final int daysLeft) {
        final DialogPanel panel = new DialogPanel(this);
        final CustomSnackbar snackbar = CustomSnackbar.make(findViewById(R.id.fragmentContainer), panel, -2);

        // The plural form is chosen by daysLeft, and the result is inserted into the reminder
        // text.
        panel.setMessage(getString(R.string.trial_reminder_popup, new Object[]{getResources().getQuantityString(R.plurals.days_left, daysLeft, new Object[]{daysLeft})}));
        panel.setPositiveButton(R.string.learn_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button marks the reminder as shown. Dismissing the snackbar another
                // way leaves it to reappear.
                UserInfoStore.getInstance().setTrialReminderShown(true);
                snackbar.dismiss();
                startActivity(new Intent(MainActivity.this, LicenseInfoActivity.class));
            }
        });

        return snackbar;
    }

    @Override
    public void onLoadFinished(Loader<List<BatterySnapshot>> loader, List<BatterySnapshot> data) {
        // Stored even while stopped so onStart can draw it.
        batteries = data;

        if (started) {
            // Posted to a later message so the fragment transactions in showScreen run outside the
            // loader callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    showScreen(false);
                }
            });
        }
    }

    @Override
    public void onLoaderReset(Loader<List<BatterySnapshot>> loader) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loader id 0 must match the id the back-stack listener below looks up.
        getSupportLoaderManager().initLoader(0, null, this);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Fails fast with NullPointerException if loader 0 no longer exists.
                DataLoader loader = (DataLoader) getSupportLoaderManager().getLoader(0);
                loader.getClass();
                loader.reload();
            }
        });

        NotificationPermission notificationPermission = new NotificationPermission(this, 0);
        if (!notificationPermission.isGranted()) {
            if (notificationPermission.isPermanentlyDenied()) {
                notificationPermission.requestPermission();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mi = menu.add(R.string.settings);
        mi.setIcon(R.drawable.ic_settings);
        MenuItemHelper.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_ALWAYS);
        mi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                return true;
            }
        });

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        if (batteries != null) {
            // Forced so the screen tracker re-enters the current screen that onStop left.
            showScreen(true);
        }

        // The first snackbar check runs 1000 ms after start, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSnackbar();
            }
        }, 1000);

        LocalBroadcastManager.getInstance(this).registerReceiver(monitorReceiver,
                new IntentFilter("ACTION_MONITOR_COMPLETE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(monitorReceiver);

        // Null until showScreen has run at least once.
        if (currentScreen != null) {
            ScreenTracker.getInstance().leaveScreen(currentScreen);
        }
    }

    @Override
    public DataLoader<List<BatterySnapshot>> onCreateLoader(int id, Bundle args) {
        return new SampleRegistry(this);
    }
}
