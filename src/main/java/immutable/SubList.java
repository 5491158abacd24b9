/*
 * A window onto another ImmutableList with nothing copied: index i maps to list index offset + i,
 * and size is the fixed length.
 */
package immutable;

/**
 * A read-only view of length elements of a list, starting at offset.
 */
final class SubList<E> extends ImmutableList<E> {
   private final ImmutableList<E> list;
   private final int offset;
   private final int length;

   SubList(ImmutableList<E> list, int offset, int length) {
      this.list = list;
      this.offset = offset;
      this.length = length;
   }

   public final E get(int index) {
      // Checked against length, not the backing list, so an index past the window fails even where
      // the backing list has one: with offset 2 and length 3, get(3) throws.
      Preconditions.checkElementIndex(index, length, "index");
      return list.get(offset + index);
   }

   public final int size() {
      return length;
   }
}
