/*
 * Static wrapper that stores a string value under a key in a PersistableBundle.
 */
package app.bridge;

import android.os.PersistableBundle;

public final class BundleStringWriter {
  public static void putString(PersistableBundle bundle, String key, String value) {
    bundle.putString(key, value);
  }
}
