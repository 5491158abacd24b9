/*
 * Refreshes this app's WidgetProvider widgets from a battery list that is loaded once, in the
 * constructor. updateAll asks the widget manager for every bound widget id, and updateWidgets
 * walks those ids. For each id, updateWidget logs the source tag, builds the views through
 * WidgetViews and pushes them to the manager.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.sollenia.batmon.widget.WidgetProvider;

import java.util.List;

import app.battery.BatterySnapshot;
import log.AppLog;
import loaders.SampleRegistry;

public class WidgetUpdater {

    public WidgetUpdater(Context context, String source, AppWidgetManager widgetManager) {
        // Keeps the application context rather than the caller's, so a held updater does not keep
        // an activity or receiver alive.
        context = context.getApplicationContext();
        this.context = context;
        this.source = source;
        this.widgetManager = widgetManager;

        batteryInfos = SampleRegistry.getBatteries(context);
    }

    public WidgetUpdater(Context context, String source) {
        // Looks up the widget manager for this context; the other constructor lets the caller pass
        // one in directly.
        this(context, source, AppWidgetManager.getInstance(context));
    }

    public void updateWidget(int appWidgetId) {
        AppLog.log("widget",
            String.format("update (%s): id = %s", source, appWidgetId));

        RemoteViews views = WidgetViews.buildViews(context, appWidgetId, batteryInfos);

        widgetManager.updateAppWidget(appWidgetId, views);
    }

    public void updateWidgets(int[] appWidgetIds) {
        // An empty id array does nothing.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(appWidgetId);
        }
    }

    public void updateAll() {
        ComponentName widgetComponent = new ComponentName(context, WidgetProvider.class);
        int[] appWidgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        updateWidgets(appWidgetIds);
    }

    // region private

    private Context context;
    private String source;
    private AppWidgetManager widgetManager;

    private List<BatterySnapshot> batteryInfos;

    // endregion
}
