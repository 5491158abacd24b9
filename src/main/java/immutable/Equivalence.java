/*
 * Static equality helper that tolerates null: two nulls match, and a null never matches a
 * non-null.
 */
package immutable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Equality that also holds for two nulls.
 */
final class Equivalence {

   private Equivalence() {
   }

   static boolean equivalent(@NullableDecl Object a, @NullableDecl Object b) {
      return a == b || (a != null && a.equals(b));
   }
}
