// Stand-in for com.google.android.gms.common.api.GoogleApiClient (shortened name t0.f_2), with its
// Builder (a_2), ConnectionCallbacks (b_2) and OnConnectionFailedListener (c_2). It connects to the
// local sign-in stand-in, which is always there, so connecting never fails.
package t0;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class f_2 {

    /**
     * ConnectionCallbacks.
     */
    public interface b_2 {
        /**
         * onConnected.
         */
        void e(Bundle connectionHint);

        /**
         * onConnectionSuspended.
         */
        void b(int cause);
    }

    /**
     * OnConnectionFailedListener.
     */
    public interface c_2 {
        /**
         * onConnectionFailed.
         */
        void h(ConnectionResult result);
    }

    /**
     * Builder.
     */
    public static class a_2 {
        private final Context context;
        private b_2 callbacks;

        public a_2(Context context) {
            this.context = context;
        }

        /**
         * addApi: the sign-in API (m0.a_2.g) is the only one there is.
         */
        public a_2 b(Object api, GoogleSignInOptions options) {
            return this;
        }

        /**
         * addConnectionCallbacks.
         */
        public a_2 c(b_2 callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * addOnConnectionFailedListener: connecting never fails, so it is never called.
         */
        public a_2 d(c_2 listener) {
            return this;
        }

        /**
         * build.
         */
        public f_2 e() {
            return new f_2(context, callbacks);
        }
    }

    private final Context context;
    private final b_2 callbacks;
    private boolean connecting;
    private boolean connected;

    private f_2(Context context, b_2 callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * The context the sign-in stand-in reads its state from.
     */
    public Context getContext() {
        return context;
    }

    /**
     * blockingConnect.
     */
    public ConnectionResult d() {
        connected = true;
        return new ConnectionResult(0);
    }

    /**
     * connect: the connection callback arrives on the main thread.
     */
    public void f() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connecting) {
                    connecting = false;
                    connected = true;
                    if (callbacks != null) {
                        callbacks.e(null);
                    }
                }
            }
        });
    }

    /**
     * disconnect.
     */
    public void h() {
        connecting = false;
        connected = false;
    }
}
