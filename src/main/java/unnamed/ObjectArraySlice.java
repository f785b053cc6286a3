/*
 * Immutable list view over an Object array that reads every other slot starting at offset.
 */
package unnamed;

public final class ObjectArraySlice extends ImmutableList<Object> {
   public final transient Object[] elements;
   public final transient int offset;
   public final transient int length;

   public ObjectArraySlice(Object[] elements, int offset, int length) {
      this.elements = elements;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final Object get(int index) {
      Checks.checkElementIndex(index, this.length);
      // Index i reads elements[2*i + offset] after a check against length, e.g. index 3 with
      // offset 1 reads slot 7.
      return this.elements[index * 2 + this.offset];
   }

   @Override
   public final int size() {
      return this.length;
   }
}
