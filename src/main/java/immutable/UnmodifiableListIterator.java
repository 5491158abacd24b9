/*
 * Extends the unmodifiable iterator to list iterators: add and set always throw
 * UnsupportedOperationException, like the inherited remove, so only navigation remains.
 */
package immutable;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {

   protected UnmodifiableListIterator() {
   }

   @Deprecated
   public final void add(E e) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public final void set(E e) {
      throw new UnsupportedOperationException();
   }
}
