/*
 * Declares a receiver's onReceive callback and access to its BroadcastReceiver.PendingResult for
 * finishing work asynchronously.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public interface ReceiverDelegate {
  void onReceive(Context context, Intent intent);

  BroadcastReceiver.PendingResult takePendingResult();
}
