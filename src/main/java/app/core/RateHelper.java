/*
 * Sends the user to this app's store page through a market: view intent, which serves both for
 * rating and for updating.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the store, to rate it or to update it.
 */
public class RateHelper {

    public static void openStoreListing(Context context) {
        // The package name comes from the context, so the page always matches the build that is
        // running.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The context may be the application's, which needs a new task to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app handles market: links.
        context.startActivity(intent);
    }

    /**
     * The update is taken from the same store page.
     */
    public static void openUpdatePage(Context context) {
        openStoreListing(context);
    }
}
