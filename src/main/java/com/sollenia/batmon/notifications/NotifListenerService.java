/*
 * Runs a background service that handles notification intents. The factory builds a "canceled"
 * intent that carries a notification id and an event id. Handling that intent asks the
 * notification helper to dismiss the matching notification, and any other action value throws an
 * exception.
 */
package com.sollenia.batmon.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import notification.NotificationHelper;

public class NotifListenerService
    extends IntentService {

  private static final String TAG = "notif_listener_service";

  private static final String EXTRA_ACTION = "action";

  public static Intent createCanceledIntent(Context context, int notifId, String eventId) {
    final Intent intent = new Intent(context, NotifListenerService.class);
    intent.setAction("com.sollenia.batmon.notifications.NotifListenerService.ACTION_canceled");
    intent.putExtra(EXTRA_ACTION, "canceled");
    intent.putExtra("notifId", notifId);
    intent.putExtra("eventId", eventId);
    return intent;
  }

  public NotifListenerService() {
    super(TAG);
    // With redelivery on, an intent whose handling is cut off by the process dying is delivered
    // again when the service restarts.
    setIntentRedelivery(true);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    final Bundle extras = intent.getExtras();
    switch (extras.getString(EXTRA_ACTION)) {
      case "canceled":
        NotificationHelper.dismissNotification(this, extras.getInt("notifId"), extras.getString("eventId"));
        break;
      default:
        throw new IllegalArgumentException("unknown action: " + extras.getString(EXTRA_ACTION));
    }
  }
}
