// Stand-in for com.google.android.gms.common.api.PendingResult (shortened name t0.h_2). The local
// sign-in stand-in answers at once, so the result is always there.
package t0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class h_2<R> {
    private final R result;

    public h_2(R result) {
        this.result = result;
    }

    /**
     * await.
     */
    public R c(long time, TimeUnit unit) {
        return result;
    }

    /**
     * setResultCallback: the callback runs on the main thread.
     */
    public void f(final m_2<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
