/*
 * Iterates an ImmutableList in both directions with a cursor that sits between elements. next
 * returns the element at the cursor and then advances it. previous steps back first and then
 * returns that element. Both throw NoSuchElementException past the ends. The size is read once, at
 * construction.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IndexedListIterator extends ImmutableListIterator {
   public final int size;
   public int cursor;
   public final ImmutableList list;

   public IndexedListIterator(ImmutableList list, int position) {
      super();
      int size = list.size();
      // The start position may range from 0 to size; size itself places the cursor after the last
      // element.
      Checks.checkPositionIndex(position, size);
      this.size = size;
      this.cursor = position;
      this.list = list;
   }

   public final boolean hasNext() {
      return this.cursor < this.size;
   }

   public final boolean hasPrevious() {
      return this.cursor > 0;
   }

   public final Object next() {
      if (this.cursor < this.size) {
         int index = this.cursor++;
         return this.list.get(index);
      } else {
         throw new NoSuchElementException();
      }
   }

   public final int nextIndex() {
      return this.cursor;
   }

   public final Object previous() {
      if (this.cursor > 0) {
         int index = --this.cursor;
         return this.list.get(index);
      } else {
         throw new NoSuchElementException();
      }
   }

   public final int previousIndex() {
      // Returns -1 when the cursor is at the start.
      return this.cursor - 1;
   }
}
