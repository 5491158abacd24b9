/*
 * Static wrapper over PersistableBundle.getString, which returns null when the key is absent.
 */
package app.bridge;

import android.os.PersistableBundle;

public final class BundleStringReader {
  public static String getBundleString(PersistableBundle bundle, String key) {
    return bundle.getString(key);
  }
}
