/*
 * Base iterator whose remove always throws UnsupportedOperationException; subclasses supply
 * hasNext and next.
 */
package immutable;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {

   protected UnmodifiableIterator() {
   }

   @Deprecated
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
