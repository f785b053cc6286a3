/*
 * Read-only Collection meant to hold unsigned longs. Every mutating method throws
 * UnsupportedOperationException. Lookups accept only UnsignedLong elements and compare their raw
 * long value. Iteration uses the nested iterator, which walks a long[] by index.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyULongCollection implements Collection, ReadOnlyIterator {
   @Override
   public boolean add(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final boolean contains(Object element) {
      // Any element that is not an UnsignedLong is reported absent without consulting the storage.
      if(element instanceof UnsignedLong) {
         return ArrayHelpers.contains((long[])null, ((UnsignedLong)element).value);
      }

      return false;
   }

   @Override
   public boolean containsAll(Collection elements) {
      Intrinsics.checkParameterIsNotNull(elements, "elements");
      // An empty argument counts as contained, so true is returned before any lookup.
      if(elements.isEmpty()) {
         return true;
      }

      for(Object element : elements) {
         // Stops at the first element that is not an UnsignedLong or is not found.
         if(!(element instanceof UnsignedLong && ArrayHelpers.contains((long[])null, ((UnsignedLong)element).value))) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean equals(Object other) {
      if(other instanceof ReadOnlyULongCollection) {
         if((ReadOnlyULongCollection)other == null) {
            throw null;
         }

         if(Intrinsics.areEqual((Object) null, (Object) null)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      return 0;
   }

   @Override
   public boolean isEmpty() {
      throw null;
   }

   @Override
   public Iterator iterator() {
      return new ReadOnlyULongCollection.ULongArrayIterator((long[])null);
   }

   @Override
   public boolean remove(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final int size() {
      throw null;
   }

   @Override
   public Object[] toArray() {
      // Both toArray forms delegate to the Kotlin helper, which builds the array by iterating this
      // collection.
      return kotlin.jvm.internal.CollectionToArray.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      return kotlin.jvm.internal.CollectionToArray.toArray(this, array);
   }

   @Override
   public String toString() {
      // Produces "ULongArray(storage=" followed by Arrays.toString of the storage and a closing
      // parenthesis.
      StringBuilder builder = StringUtils.newStringBuilder("ULongArray(storage=");
      builder.append(Arrays.toString((long[])null));
      builder.append(")");
      return builder.toString();
   }

   /**
    * Keeps its position in index, which starts at 0. hasNext is true while index is below the
    * array length.
    */
   public static final class ULongArrayIterator extends ULongIteratorBase {

      public int index;
      public final long[] array;


      public ULongArrayIterator(long[] array) {
         super();
         // The array must be non-null; the intrinsic throws, naming "array", otherwise.
         Intrinsics.checkParameterIsNotNull(array, "array");
         this.array = array;
      }

      @Override
      public boolean hasNext() {
         return this.index < this.array.length;
      }
   }
}
