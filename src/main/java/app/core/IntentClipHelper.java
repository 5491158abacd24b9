/*
 * A static helper that sets ClipData on an intent; FeedbackEmail calls it only on API 16 and
 * later.
 */
package app.core;

import android.content.ClipData;
import android.content.Intent;

public final class IntentClipHelper {
    public static void setClipData(Intent intent, ClipData clip) {
        intent.setClipData(clip);
    }
}
