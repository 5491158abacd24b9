/*
 * Static range checks run before indexing. Each throws IndexOutOfBoundsException with the index
 * and the allowed range in the message, and the single-index checks return the index so they can
 * be used inline.
 */
package immutable;

/**
 * Index checks that throw IndexOutOfBoundsException.
 */
final class Preconditions {

   private Preconditions() {
   }

   /**
    * An element index runs from 0 to size - 1.
    */
   static int checkElementIndex(int index, int size, String desc) {
      // For size 3, indexes 0 to 2 pass while 3 and -1 throw.
      if (index < 0 || index >= size) {
         throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in [0, " + size + ")");
      }
      return index;
   }

   /**
    * A position index runs from 0 to size: it may point just past the end.
    */
   static int checkPositionIndex(int index, int size, String desc) {
      if (index < 0 || index > size) {
         throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in [0, " + size + "]");
      }
      return index;
   }

   static void checkPositionIndexes(int start, int end, int size) {
      // A half-open range [start, end) is valid when 0 <= start <= end <= size: for size 5, [2, 5)
      // and [5, 5) pass and [3, 2) fails.
      if (start < 0 || end < start || end > size) {
         throw new IndexOutOfBoundsException("[" + start + ", " + end + ") must lie in [0, " + size + "]");
      }
   }
}
