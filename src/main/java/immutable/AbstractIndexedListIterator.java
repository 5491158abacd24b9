/*
 * Bidirectional cursor over an ImmutableList that keeps only an int position between elements.
 * next reads at position and then advances, while previous steps back and then reads. The bounds
 * are taken from list.size() on each call.
 */
package immutable;

import java.util.NoSuchElementException;

/**
 * Read-only list iterator that walks a list by index.
 */
class AbstractIndexedListIterator<E> extends UnmodifiableListIterator<E> {
   private final ImmutableList<E> list;
   private int position;

   /**
    * position is the index that next() returns: 0 starts at the front and list.size() at the end.
    */
   AbstractIndexedListIterator(ImmutableList<E> list, int position) {
      this.list = list;
      this.position = position;
   }

   public final boolean hasNext() {
      return position < list.size();
   }

   public final E next() {
      if (!hasNext()) {
         throw new NoSuchElementException();
      }
      // Post-increment: at position 2 it returns element 2 and leaves position at 3.
      return list.get(position++);
   }

   public final int nextIndex() {
      return position;
   }

   public final boolean hasPrevious() {
      return position > 0;
   }

   public final E previous() {
      if (!hasPrevious()) {
         throw new NoSuchElementException();
      }
      // Pre-decrement: at position 3 it returns element 2 and leaves position at 2.
      return list.get(--position);
   }

   public final int previousIndex() {
      return position - 1;
   }
}
