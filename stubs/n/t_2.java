// Stand-in for androidx.core.app.NotificationCompat (shortened name n.t_2) and its Builder (t_2.d_2):
// hands on to android.app.Notification.Builder (with the channel on API 26+, where channels exist).
package n;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class t_2 {

    public static class d_2 {
        private final Notification.Builder builder;

        public d_2(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
        }

        /** setSmallIcon */
        public d_2 m(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle */
        public d_2 i(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public d_2 h(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setContentIntent */
        public d_2 g(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setAutoCancel */
        public d_2 d(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** build */
        public Notification a() {
            return builder.build();
        }
    }
}
