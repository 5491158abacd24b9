package util;

import java.util.Locale;

public class MaskChecks {

  private static String describeMask(int base, int sub, int mask) {
    // Locale.ENGLISH keeps the output identical whatever the default locale is.
    return String.format(
        Locale.ENGLISH, "(base=0x%08x, sub=0x%08x, mask=0x%08x)", base, sub, mask);
  }

  /**
   * Returns {@code base | (subordinate & mask)}.
   *
   * <p>Throws {@link IllegalArgumentException} if {@code base} has bits inside {@code mask} or,
   * unless {@code relaxedSubordinateCheckMode} is set, if {@code subordinate} has bits outside
   * {@code mask}.
   */
  public static int maskedOr(
      int base, int subordinate, int mask, boolean relaxedSubordinateCheckMode) {
    // Check base part fit mask
    if (base != (base & ~mask)) {
      throw new IllegalArgumentException("base not fit mask " + describeMask(base, subordinate, mask));
    }
    if ((!relaxedSubordinateCheckMode)
        && // Check subordinate part fit mask
        subordinate != (subordinate & mask)) {
      throw new IllegalArgumentException("sub not fit mask " + describeMask(base, subordinate, mask));
    }
    // Example: base=0x100, sub=0x0F, mask=0xFF gives 0x10F. In relaxed mode sub=0x1FF is first cut
    // to 0xFF, giving 0x1FF.
    return base | (subordinate & mask);
  }
}
