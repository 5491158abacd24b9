/*
 * Receives the system's widget update broadcasts and hands the ids of the widgets to redraw to
 * WidgetUpdater.
 */
package com.sollenia.batmon.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.widget.WidgetUpdater;

/**
 * The home-screen widget. Placed widgets are drawn from the stored batteries through
 * WidgetUpdater, which the monitor and pushed batteries also use to refresh them.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A new WidgetUpdater is made for each update, with the context, the string "provider" and
        // the manager the system passed in.
        new WidgetUpdater(context, "provider", appWidgetManager).updateWidgets(appWidgetIds);
    }
}
