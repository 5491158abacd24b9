/*
 * Base for the read-only collections. Subclasses supply iterator and size as AbstractCollection
 * requires, while every mutating method here throws UnsupportedOperationException. The mutators
 * are final so no subclass can reopen mutation, and @Deprecated warns callers at compile time.
 */
package immutable;

import java.util.AbstractCollection;
import java.util.Collection;

/**
 * Read-only Collection. Every mutator throws UnsupportedOperationException and is final.
 */
public abstract class ImmutableCollection<E> extends AbstractCollection<E> {

   /**
    * The package-private constructor lets only classes in this package extend it.
    */
   ImmutableCollection() {
   }

   @Deprecated
   public final boolean add(E e) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public final boolean remove(Object object) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public final boolean addAll(Collection<? extends E> newElements) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public final boolean removeAll(Collection<?> oldElements) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public final boolean retainAll(Collection<?> elementsToKeep) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public final void clear() {
      throw new UnsupportedOperationException();
   }
}
