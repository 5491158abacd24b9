/*
 * Builds the RemoteViews for one widget: up to four rows, each showing a battery's percentage,
 * name, colour-coded text and an icon, plus a tap action that opens MainActivity. Rows map by
 * index onto three parallel id arrays. Batteries past the fourth are not shown, and unused rows
 * are hidden.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.MainActivity;

import java.util.List;

import app.battery.BatterySnapshot;
import app.ui.BatteryFormatter;
import app.ui.BatteryIconFactory;

public class WidgetViews {

    public static RemoteViews buildViews(Context context, int appWidgetId, List<BatterySnapshot> batteries) {
        RemoteViews views = new RemoteViews("com.sollenia.batmon", R.layout.widget);

        // A single timestamp shared by all rows, so their offline checks and level estimates
        // agree.
        final long now = System.currentTimeMillis();

        // Loops over the row slots, not the batteries. With two batteries, rows 0 and 1 are filled
        // and rows 2 and 3 are set to GONE.
        for (int i = 0; i < textViewIds.length; i++) {
            int rootViewId = rootViewIds[i];

            if (i < batteries.size()) {
                BatterySnapshot battery = batteries.get(i);

                views.setViewVisibility(rootViewId, View.VISIBLE);

                int textViewId = textViewIds[i];
                int imageViewId = imageViewIds[i];

                boolean offline = BatteryFormatter.isOffline(battery, now);

                // An offline battery shows its last recorded level; an online one shows a level
                // estimated for now.
                int percentage = offline ? battery.getLevel() : battery.estimateLevel(now);

                // A level of 42 and the name "Phone" give "42% - Phone"; %% prints a literal
                // percent sign.
                String text = String.format(
                    "%s%% - %s",
                    percentage,
                    BatteryFormatter.getDisplayName(battery));
                views.setTextViewText(textViewId, text);

                int color;
                // Offline takes priority over low: an offline battery at 5% gets the offline
                // colour, not the low colour.
                if (offline) {
                    color = BatteryFormatter.getColor(context, R.color.level_offline);
                } else if (percentage <= BatteryFormatter.LOW_LEVEL) {
                    color = BatteryFormatter.getColor(context, R.color.level_low);
                } else {
                    color = Color.WHITE;
                }
                views.setTextColor(textViewId, color);

                // The icon is drawn in the same colour as the text and reflects the charging
                // state.
                Bitmap bitmap = BatteryIconFactory.createBatteryIcon(
                    context,
                    percentage,
                    battery.isCharging(),
                    30, color);
                // setBitmap calls the ImageView's setImageBitmap method by name on the remote
                // side.
                views.setBitmap(imageViewId, "setImageBitmap", bitmap);
            } else {
                views.setViewVisibility(rootViewId, View.GONE);
            }
        }

        // Using appWidgetId as the request code keeps each widget's PendingIntent separate.
        // FLAG_UPDATE_CURRENT reuses a matching intent and replaces its extras, and FLAG_IMMUTABLE
        // stops the receiver from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId,
            new Intent(context, MainActivity.class),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.parentViewGroup, pendingIntent);

        return views;
    }

    /**
     * The three arrays must be the same length and in row order, because textViewIds.length sets
     * how many rows are filled.
     */
    private final static int[] rootViewIds = {
        R.id.line0RootView,
        R.id.line1RootView,
        R.id.line2RootView,
        R.id.line3RootView
    };

    private final static int[] textViewIds = {
        R.id.line0TextView,
        R.id.line1TextView,
        R.id.line2TextView,
        R.id.line3TextView
    };

    private final static int[] imageViewIds = {
        R.id.line0ImageView,
        R.id.line1ImageView,
        R.id.line2ImageView,
        R.id.line3ImageView
    };
}
