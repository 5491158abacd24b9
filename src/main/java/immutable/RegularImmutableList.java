/*
 * Array-backed list that serves as the shared EMPTY instance of ImmutableList. Size, offset and
 * internal start all report zero, so copyIntoArray copies nothing and returns the offset
 * unchanged, and get checks each index against a size of zero.
 */
package immutable;

final class RegularImmutableList<E> extends ImmutableList<E> {

   static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);
   final transient Object[] array;

   RegularImmutableList(Object[] array, int size) {
      this.array = array;
   }

   final int copyIntoArray(Object[] dst, int offset) {
      System.arraycopy(this.array, 0, dst, offset, 0);
      return offset;
   }

   final int getOffset() {
      return 0;
   }

   public final E get(int index) {
      Preconditions.checkElementIndex(index, 0, "index");
      return (E) this.array[index];
   }

   final int internalArrayStart() {
      return 0;
   }

   final Object[] internalArray() {
      return this.array;
   }

   public final int size() {
      return 0;
   }
}
