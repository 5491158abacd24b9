// Stand-in for com.google.firebase.iid.FirebaseInstanceId: this install's push token, made once and
// made anew at each token refresh (each start of FirebaseInstanceIdService).
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null here, unlike the library, which gives null until a token is available.
     */
    public synchronized String getToken() {
        return token;
    }

    synchronized void refresh() {
        token = UUID.randomUUID().toString();
    }
}
