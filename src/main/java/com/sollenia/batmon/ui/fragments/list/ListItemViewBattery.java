/*
 * Renders one battery row, using either the larger this-device layout or the compact layout for
 * other batteries. init inflates the layout, sizes the level text and percent sign, and routes row
 * clicks and toolbar menu picks to onActionClick. onBind sets the title, icons, owner, background,
 * menu state and transition names, and passes this row as the listener to a BatteryTimeEstimate.
 * The four TimeListener callbacks each set the level display, status, time text and dimming for
 * one battery state.
 */
package com.sollenia.batmon.ui.fragments.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sollenia.batmon.R;

import app.battery.BatterySnapshot;
import app.ui.BatteryFormatter;
import app.ui.BatteryIconFactory;
import app.ui.BatteryTimeEstimate;
import viewcompat.ViewCompatHelper;

public class ListItemViewBattery extends ListItemView implements BatteryTimeEstimate.TimeListener {
  private TextView leftTextView;
  private TextView levelTextView;
  private ImageView pluggedImageView;
  private TextView statusTextView;
  private TextView percentSignTextView;
  private TextView titleTextView;
  private TextView ownerTextView;
  /**
   * Selects the layout and text sizes; when true, init also gives the view the batteryView id and
   * makes it fit system windows.
   */
  private boolean thisDevice = true;
  private Toolbar toolbar;
  /**
   * Only the adapter constructor enables clicks, so a row inflated from XML does not open details
   * on tap.
   */
  private boolean clickable = false;
  private ImageView batteryImageView;

  public ListItemViewBattery(Context context, AttributeSet attrs) {
    super(context, attrs);
    thisDevice = true;
    init();
  }

  /**
   * Both flags are set before init because init reads them.
   */
  public ListItemViewBattery(Context context, boolean thisDevice) {
    super(context);
    this.thisDevice = thisDevice;
    clickable = true;
    init();
  }

  private void init() {
    if (thisDevice) {
      setFitsSystemWindows(true);
      setId(R.id.batteryView);
    }
    if (clickable) {
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          onActionClick(R.id.action_details);
        }
      });
    }

    LayoutInflater.from(getContext()).inflate(thisDevice ? R.layout.list_item_battery_this : R.layout.list_item_battery, this, true);

    batteryImageView = (ImageView) findViewById(R.id.batteryImageView);

    titleTextView = (TextView) findViewById(R.id.titleTextView);
    ownerTextView = (TextView) findViewById(R.id.ownerTextView);

    levelTextView = (TextView) findViewById(R.id.levelTextView);

    statusTextView = (TextView) findViewById(R.id.statusTextView);

    percentSignTextView = (TextView) findViewById(R.id.percentSignTextView);

    leftTextView = (TextView) findViewById(R.id.leftTextView);

    pluggedImageView = (ImageView) findViewById(R.id.pluggedImageView);

    final Resources resources = getResources();

    final float levelTextSize = resources.getDimension(thisDevice ? R.dimen.text_size_level_this : R.dimen.text_size_level);
    final float percentTextSize = resources.getDimension(thisDevice ? R.dimen.text_size_percent_this : R.dimen.text_size_percent);

    levelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, levelTextSize);
    percentSignTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentTextSize);

    RelativeLayout.LayoutParams percentSignLp = (RelativeLayout.LayoutParams) percentSignTextView.getLayoutParams();
    // The bottom margin equals the size difference, e.g. 60px level text and 24px percent text
    // give a 36px margin.
    percentSignLp.bottomMargin = Math.round(levelTextSize - percentTextSize);

    // Pads the plug icon by an eighth of the gap between the level text size and the icon height,
    // e.g. 60px text and a 20px icon give 5px.
    float pluggedBottomPadding = (levelTextSize - androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.plugged_ac).getMinimumHeight()) / 8;
    pluggedImageView.setPadding(0, 0, 0, Math.round(pluggedBottomPadding));

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.inflateMenu(R.menu.battery);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Menu item ids are passed straight through as action ids, and false is returned after
        // forwarding.
        onActionClick(item.getItemId());
        return false;
      }
    });
    toolbar.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
      @Override
      public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      }
    });

    setForeground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.highlight));
  }

  /**
   * Offline rows use the offline color and others a color chosen from the level; that color tints
   * the number, the percent sign, the rendered 90x90 icon and the plug icon. The battery image is
   * null-checked because the layout may not contain it.
   */
  private void showLevel(int level, int plugged, boolean offline) {
    final int color = offline ? BatteryFormatter.getColor(getContext(), R.color.level_offline) : BatteryFormatter.getLevelColor(getContext(), level);
    levelTextView.setText(String.valueOf(level));
    levelTextView.setTextColor(color);
    percentSignTextView.setTextColor(color);
    if (batteryImageView != null) {
      final int transparentColor = BatteryFormatter
        .getColor(getContext(), R.color.primary);
      batteryImageView.setImageBitmap(BatteryIconFactory
        .renderBatteryIcon(getContext(), level, false, 90, 90, color,
          transparentColor));
    }
    // plugged 0 clears the plug icon; USB shows the USB icon and any other nonzero value shows the
    // AC icon.
    if (plugged == 0) {
      pluggedImageView.setImageBitmap(null);
    } else {
      int pluggedId = plugged == BatteryManager.BATTERY_PLUGGED_USB ? R.drawable.plugged_usb : R.drawable.plugged_ac;
      pluggedImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      pluggedImageView.setImageResource(pluggedId);
    }
  }

  private void showTimeLeft(int durationMinutes) {
    String str;
    final int maxMinutes = 24 * 60;
    // Durations above one day are capped, e.g. 2000 minutes shows the "more than" text with 1440
    // minutes, while exactly 1440 still shows the "about" text.
    if (durationMinutes > maxMinutes) {
      String duration = BatteryFormatter.formatDuration(getContext(), maxMinutes);
      str = getContext().getString(R.string.details_left_more_then, duration);
    } else {
      String duration = BatteryFormatter.formatDuration(getContext(), durationMinutes);
      str = getContext().getString(R.string.details_left_about, duration);
    }
    leftTextView.setText(Html.fromHtml(str));
  }

  /**
   * Offline rows drop to half opacity; the battery image is not dimmed.
   */
  private void setDimmed(boolean dimmed) {
    pluggedImageView.setAlpha(dimmed ? 0.5f : 1.0f);
    percentSignTextView.setAlpha(dimmed ? 0.5f : 1.0f);
    titleTextView.setAlpha(dimmed ? 0.5f : 1.0f);
    ownerTextView.setAlpha(dimmed ? 0.5f : 1.0f);
    levelTextView.setAlpha(dimmed ? 0.5f : 1.0f);
    statusTextView.setAlpha(dimmed ? 0.5f : 1.0f);
    leftTextView.setAlpha(dimmed ? 0.5f : 1.0f);
  }

  private void updateMenu(BatteryListItem item) {
    BatteryItem batteryItem = (BatteryItem) item;
    Menu menu = toolbar.getMenu();
    // Sharing is offered only for valid batteries, and removal for every battery except the
    // current one.
    menu.findItem(R.id.action_share).setVisible(batteryItem.battery.isValid());
    menu.findItem(R.id.action_remove).setVisible(!batteryItem.battery.isCurrent());
    // The order item is hidden. For other batteries, its enabled state and that of up and down
    // follow the adapter's neighbour links: up needs a previous row, and down needs a next one.
    if (batteryItem.battery.isCurrent()) {
      menu.findItem(R.id.action_order).setVisible(false);
    } else {
      menu.findItem(R.id.action_order).setVisible(false);
      if (batteryItem.previous == null && batteryItem.next == null) {
        menu.findItem(R.id.action_order).setEnabled(false);
      } else {
        menu.findItem(R.id.action_order).setEnabled(true);
        menu.findItem(R.id.action_up).setEnabled(batteryItem.previous != null);
        menu.findItem(R.id.action_down).setEnabled(batteryItem.next != null);
      }
    }
  }

  @Override
  public void onCharging(int level, int plugged, int minutes) {
    showLevel(level, plugged, false);
    statusTextView.setText(R.string.status_charging);
    showTimeLeft(minutes);
    setDimmed(false);
  }

  @Override
  public void onOffline(int level, int minutes) {
    // Offline passes plugged 0, so no plug icon shows, and the time line uses the last-seen text
    // with the given minutes instead of time left.
    showLevel(level, 0, true);
    statusTextView.setText(R.string.status_offline);
    leftTextView.setText(getResources().getString(R.string.details_last_seen, BatteryFormatter.formatDuration(getContext(), minutes)));
    setDimmed(true);
  }

  @Override
  public void onDischarging(int level, int minutes) {
    showLevel(level, 0, false);
    statusTextView.setText(R.string.status_on_battery);
    showTimeLeft(minutes);
    setDimmed(false);
  }

  @Override
  public void onCharged(int level, int plugged, int minutes) {
    // A charged battery keeps its plug icon, and the time line shows the charged time instead of
    // time left.
    showLevel(level, plugged, false);
    statusTextView.setText(R.string.status_charged);
    String time = BatteryFormatter.formatChargedTime(getContext(), minutes);
    leftTextView.setText(Html.fromHtml(getContext().getString(R.string.details_charged, time)));
    setDimmed(false);
  }

  public TextView getLeftTextView() {
    return leftTextView;
  }

  public TextView getLevelTextView() {
    return levelTextView;
  }

  public TextView getOwnerTextView() {
    return ownerTextView;
  }

  public TextView getPercentSignTextView() {
    return percentSignTextView;
  }

  public ImageView getPluggedImageView() {
    return pluggedImageView;
  }

  public TextView getStatusTextView() {
    return statusTextView;
  }

  @Override
  protected int getSuggestedMinimumHeight() {
    return 0; // Disable minimum height
  }

  public TextView getTitleTextView() {
    return titleTextView;
  }

  @Override
  protected void onBind(BatteryListItem item) {
    BatterySnapshot battery = ((BatteryItem) item).battery;
    BatteryTimeEstimate timeEstimate = new BatteryTimeEstimate(battery, System.currentTimeMillis());
    titleTextView.setText(timeEstimate.getDisplayName());

    // The shared icon appears at the end of the title only for valid batteries with multiple
    // observers; otherwise any earlier icon is cleared, which matters because views are recycled.
    if (battery.isValid() && battery.hasMultipleObservers()) {
      Drawable icon = getResources().getDrawable(R.drawable.ic_shared);
      icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      icon.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.secondary), PorterDuff.Mode.MULTIPLY);
      titleTextView.setCompoundDrawables(null, null, icon, null);
    } else {
      titleTextView.setCompoundDrawables(null, null, null, null);
    }

    // Passes this row as the estimate's TimeListener; the estimate was built from the snapshot and
    // the time of this bind.
    timeEstimate.notifyListener(ListItemViewBattery.this);
    // The this-device row keeps its own background drawable; other rows alternate by adapter
    // position, with even positions using primary_dark.
    setBackgroundResource(
      thisDevice ? R.drawable.background : (item.position % 2 == 0 ? R.color.primary_dark : R.color.primary));

    CharSequence ownerName = null;
    Drawable icon = null;
    // A valid current battery shows "this device" with no icon, a valid other battery shows no
    // owner, and an invalid one shows the formatted owner name with the owner icon. The owner text
    // and icon are set in every case, which clears leftovers from a recycled view.
    if (battery.isValid()) {
      if (battery.isCurrent()) {
        icon = null;
        ownerName = getContext().getText(R.string.this_device);
      }
    } else {
      ownerName = BatteryFormatter.formatOwner(getContext(), battery.getOwnerName());
      icon = getResources().getDrawable(R.drawable.ic_owner);
    }

    ownerTextView.setText(ownerName);
    if (icon != null) {
      icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      icon.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.secondary), PorterDuff.Mode.MULTIPLY);
    }
    ownerTextView.setCompoundDrawables(icon, null, null, null);

    updateMenu(item);

    // Animation
    final String keySuffix = battery.getBatteryKey().toString();
    // Each name carries the battery key, so names stay distinct across rows, and a screen using
    // the same names can pair these views in a shared-element transition.
    ViewCompatHelper.setTransitionName(levelTextView, "transitionLevel" + keySuffix);
    ViewCompatHelper.setTransitionName(percentSignTextView, "transitionPercentSign" + keySuffix);
    ViewCompatHelper.setTransitionName(statusTextView, "transitionStatus" + keySuffix);
    ViewCompatHelper.setTransitionName(leftTextView, "transitionLeft" + keySuffix);
    ViewCompatHelper.setTransitionName(pluggedImageView, "transitionPlugged" + keySuffix);
    ViewCompatHelper.setTransitionName(titleTextView, "transitionTitle" + keySuffix);
    ViewCompatHelper.setTransitionName(ownerTextView, "transitionSummary" + keySuffix);
    ViewCompatHelper.setTransitionName(this, "transitionBg" + keySuffix);
  }
}
