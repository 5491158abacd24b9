/*
 * Defines a read-only, random-access list on top of size() and get(int), which subclasses supply.
 * Lookups, equality, hashing, sub-lists and iterators are all derived from those two methods, and
 * every mutator here throws UnsupportedOperationException. A null argument is never found: indexOf
 * and lastIndexOf return -1 for it, so contains returns false.
 */
package immutable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {

   /**
    * One iterator is shared by every empty list, so iterating an empty list allocates nothing.
    */
   private static final UnmodifiableListIterator<Object> EMPTY_ITERATOR = new AbstractIndexedListIterator<>(RegularImmutableList.EMPTY, 0);

   ImmutableList() {
   }

   public static <E> ImmutableList<E> emptyList() {
      return (ImmutableList) RegularImmutableList.EMPTY;
   }

   @Deprecated
   public final void add(int index, E element) {
           throw new UnsupportedOperationException();
   }

   @Deprecated
   public final boolean addAll(int index, Collection<? extends E> newElements) {
           throw new UnsupportedOperationException();
   }

   /**
    * Writes the elements in order starting at offset and returns the next free slot, e.g. three
    * elements at offset 2 fill slots 2 to 4 and return 5.
    */
   int copyIntoArray(Object[] dst, int offset) {
      int size = this.size();

      for (int i = 0; i < size; i++) {
         dst[offset + i] = this.get(i);
      }

      return offset + size;
   }

   public final boolean contains(@NullableDecl Object object) {
      return this.indexOf(object) >= 0;
   }

   public final boolean equals(@NullableDecl Object object) {
      if (object == this) {
         return true;
      } else if (!(object instanceof List)) {
         return false;
      } else {
         List<?> that = (List) object;
         int size = this.size();
         if (size != that.size()) {
            return false;
         } else {
            // When both lists allow random access, elements are compared by index, and the sizes
            // were already checked equal.
            if (that instanceof RandomAccess) {
               for (int i = 0; i < size; i++) {
                  if (!Equivalence.equivalent(this.get(i), that.get(i))) {
                     return false;
                  }
               }

               return true;
            } else {
               // Otherwise both lists are walked in step: a mismatch, or the other list running
               // out first, gives false, and the result is true only when both end together.
               Iterator otherIterator = this.iterator();
               Iterator iterator = that.iterator();

               do {
                  if (!otherIterator.hasNext()) {
                     return !iterator.hasNext();
                  }
               } while (iterator.hasNext() && Equivalence.equivalent(otherIterator.next(), iterator.next()));

               return false;
            }
         }
      }
   }

   public final int hashCode() {
      int hashCode = 1;
      int i = 0;

      for (int n = this.size(); i < n; i++) {
         // Calls each element's own hashCode, so a null element would throw; e.g. Integers 1 and 2
         // give 31 * (31 + 1) + 2 = 994.
         hashCode = 31 * hashCode + this.get(i).hashCode();
      }

      return hashCode;
   }

   public final int indexOf(@NullableDecl Object object) {
      if (object == null) {
         return -1;
      } else {
         int i = 0;
         for (int size = this.size(); i < size; i++) {
            if (object.equals(this.get(i))) {
               return i;
            }
         }

         return -1;
      }
   }

   public final Iterator iterator() {
      return this.listIterator(0);
   }

   public ImmutableList<E> subList(int fromIndex, int toIndex) {
      Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size());
      int length = toIndex - fromIndex;
      // The full range returns this list and an empty range returns the shared EMPTY list;
      // otherwise a SubList is built from fromIndex and the length, e.g. subList(1, 3) of five
      // elements gives offset 1 and length 2.
      if (length == this.size()) {
         return this;
      } else if (length == 0) {
         return (ImmutableList) RegularImmutableList.EMPTY;
      } else {
         return new SubList(this, fromIndex, length);
      }
   }

   public final int lastIndexOf(@NullableDecl Object object) {
      if (object == null) {
         return -1;
      } else {
         for (int i = this.size() - 1; i >= 0; i--) {
            if (object.equals(this.get(i))) {
               return i;
            }
         }

         return -1;
      }
   }

   public final ListIterator listIterator() {
      return this.listIterator(0);
   }

   public final UnmodifiableListIterator<E> listIterator(int index) {
      // An index equal to size is allowed and places the cursor after the last element.
      Preconditions.checkPositionIndex(index, this.size(), "index");
      if (this.isEmpty()) {
         return (UnmodifiableListIterator) EMPTY_ITERATOR;
      } else {
         return new AbstractIndexedListIterator<>(this, index);
      }
   }

   @Deprecated
   public final E remove(int index) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public final E set(int index, E element) {
      throw new UnsupportedOperationException();
   }
}
