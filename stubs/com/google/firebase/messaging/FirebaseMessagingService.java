// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: a push message is delivered
// by starting the service with the message's data as string extras. As with the real service,
// onMessageReceived runs on a worker thread, one message after another.
package com.google.firebase.messaging;

import android.app.IntentService;
import android.content.Intent;

public class FirebaseMessagingService extends IntentService {

    public FirebaseMessagingService() {
        super("FirebaseMessagingService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        onMessageReceived(new RemoteMessage(intent != null ? intent.getExtras() : null));
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
