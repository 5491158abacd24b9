/*
 * Shortens strings to a length limit, either by a plain cut or by appending a note that counts the
 * removed characters.
 */
package util;

public class Truncation {

  public static String truncate(String s, int lenLimit) {
    if (lenLimit < 0) {
      throw new IllegalArgumentException("len should be greater then 0");
    }
    if (s != null && s.length() > lenLimit) {
      s = s.substring(0, lenLimit);
    }
    return s;
  }

  /** Cuts {@code s} and appends a note with the number of removed characters. */
  public static String truncateMiddle(String s, int len) {
    if (len < 20) {
      throw new IllegalArgumentException("len should be at least 20");
    }
    if (s == null) {
      return null;
    }
    int l = s.length();
    if (l > len) {
      // The 15 is the length of the text around the count, and the count's digits also need room;
      // e.g. 100 characters with len 50 gives diff 67, keeping 33 characters plus a 17-character
      // note, exactly 50.
      int diff = l - len + 15 + String.valueOf(l - len).length();
      // Removes more characters if the count's own digits push the result past len.
      if (l - diff + 15 + String.valueOf(diff).length() > len) {
        diff = diff + (l - diff + 15 + String.valueOf(diff).length() - len);
      }
      if (diff > s.length()) {
        throw new IllegalArgumentException("len too small");
      }
      String s1 = s.substring(0, l - diff);
      s = s1 + "... " + diff + " chars more";
    }
    return s;
  }
}
