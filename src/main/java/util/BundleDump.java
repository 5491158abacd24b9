/*
 * Renders a Bundle as text, with key=value pairs separated by spaces, or one key = value [Type]
 * line per key in multiline mode.
 */
package util;

import android.os.Bundle;

import java.util.Arrays;

public class BundleDump {

  public static String bundleToString(Bundle b, boolean multiline) {
    // Longer value text is cut and marked with ..., e.g. a 60-character value in single-line mode
    // keeps its first 50 characters.
    int valueTruncationLen = multiline ? 500 : 50;

    if (b == null) {
      return "<null>";
    }
    if (b.size() == 0) {
      return "<empty>";
    }
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (String key : b.keySet()) {
      if (!first) {
        if (multiline) {
          sb.append("\n");
        } else {
          sb.append(" ");
        }
      } else {
        first = false;
      }
      sb.append(key);
      sb.append(multiline ? " = " : "=");
      Object value = b.get(key);
      String s = valueToString(value);
      if (s.length() > valueTruncationLen) {
        s = s.substring(0, valueTruncationLen) + "...";
      }
      sb.append(s);
      // Null values get no type tag because there is no class to name.
      if (multiline && value != null) {
        sb.append(" [");
        sb.append(value.getClass().getSimpleName());
        sb.append("]");
      }
    }
    return sb.toString();
  }

  private static String valueToString(Object value) {
    if (value == null) {
      return "null";
    } else if (value instanceof String) {
      // Strings are quoted to set them apart, and Object and int arrays are expanded; other arrays
      // fall back to toString.
      return "\"" + value + "\"";
    } else if (value instanceof Object[]) {
      return Arrays.toString((Object[]) value);
    } else if (value instanceof int[]) {
      return Arrays.toString((int[]) value);
    } else {
      return value.toString();
    }
  }
}
