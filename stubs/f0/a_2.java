// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager (shortened name f0.a_2):
// hands on to the one androidx.localbroadcastmanager.content.LocalBroadcastManager registry.
package f0;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class a_2 {
    private final LocalBroadcastManager manager;

    private a_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance */
    public static a_2 b(Context context) {
        return new a_2(LocalBroadcastManager.getInstance(context));
    }

    /** sendBroadcast */
    public boolean d(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
