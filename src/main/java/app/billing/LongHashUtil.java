/*
 * Folds a long's high 32 bits into its low bits: 0x100000002 gives 1 ^ 2 = 3.
 */
package app.billing;

public final class LongHashUtil {
  public static int hashLong(long value) {
    return (int) (value ^ (value >>> 32));
  }
}
