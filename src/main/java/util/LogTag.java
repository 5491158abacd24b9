/*
 * Holds a tag string, given directly or taken from a class's simple name, after passing each input
 * to d_2 calls.
 */
package util;

import e3.d_2;

public final class LogTag {
  private final String tag;

  public LogTag(String tag) {
    d_2.d(tag, "tag");
    this.tag = tag;
  }

  public LogTag(Class<?> clazz) {
    this(tagFor(clazz));
  }

  private static String tagFor(Class<?> clazz) {
    d_2.d(clazz, "clazz");
    String str = clazz.getSimpleName();
    d_2.c(str, "clazz.simpleName");
    return str;
  }
}
