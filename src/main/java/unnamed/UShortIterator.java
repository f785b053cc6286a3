/*
 * Base for read-only iterators that yield boxed unsigned shorts. next only works on a
 * ReadOnlyUShortCollection.UShortArrayIterator, reading that subclass's index and array and
 * advancing the index. remove is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class UShortIterator implements Iterator, ReadOnlyIterator {

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public Object next() {
      ReadOnlyUShortCollection.UShortArrayIterator iterator = (ReadOnlyUShortCollection.UShortArrayIterator)this;
      int index = iterator.index;
      short[] array = iterator.array;
      // Past the end it throws NoSuchElementException carrying the index. At index 3 of a
      // three-element array, the message is "3".
      if(index >= array.length) {
         throw new NoSuchElementException(String.valueOf(iterator.index));
      }

      iterator.index = index + 1;
      short value = array[index];
      return new UnsignedShort(value);
   }
}
