// Stand-in for com.google.firebase.messaging.RemoteMessage: a push message's data, built by the
// FirebaseMessagingService stand-in from the extras of the intent that started it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            // Every extra is kept here, unlike the library, whose getData leaves out reserved keys
            // such as from and collapse_key.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                data.put(key, value != null ? value.toString() : null);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
