/*
 * A list of strings whose entries may be stored as a String, a ByteString2 or a byte array. get
 * decodes non-String entries as UTF-8 and, when the bytes are valid, replaces the entry with the
 * String, so later reads skip decoding. Every mutator calls ensureMutable before changing the
 * backing list. add, remove and clear also increment modCount. add and set accept only Strings,
 * through a cast.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyArrayList extends ProtoListBase implements LazyList, RandomAccess {

   public static final LazyArrayList EMPTY_LIST = new LazyArrayList(10);
   public final List<Object> list;

   static {
      // The shared empty instance is marked immutable as soon as the class loads.
      EMPTY_LIST.mutable = false;
   }

   public LazyArrayList(int capacity) {
      super();
      this.list = new ArrayList<Object>(capacity);
   }

   public LazyArrayList(ArrayList<Object> list) {
      // The given list is wrapped, not copied, so later changes made through either reference are
      // visible to the other.
      this.list = list;
   }

   public static String asString(Object o) {
      if (o instanceof String) {
         return (String)o;
      } else {
         // Any entry that is neither a String nor a ByteString2 is cast to byte[], so an entry of
         // another type throws ClassCastException.
         return o instanceof ByteString2 ? ((ByteString2)o).toStringUtf8() : ProtoUtils.toStringUtf8((byte[])o);
      }
   }

   @Override
   public final void add(int index, Object element) {
      // The cast happens before the mutability check, so a non-String element throws
      // ClassCastException even on an immutable list.
      String s = (String)element;
      this.ensureMutable();
      this.list.add(index, s);
      this.modCount++;
   }

   @Override
   public final boolean addAll(int index, Collection c) {
      this.ensureMutable();
      Object list;
      if (c instanceof LazyList) {
         // Another LazyList contributes its unmodifiable view, so its stored entries are copied in
         // their raw form without being decoded.
         list = ((LazyList)c).asUnmodifiableList();
      } else {
         list = c;
      }

      boolean added = this.list.addAll(index, (Collection)list);
      this.modCount++;
      return added;
   }

   @Override
   public final boolean addAll(Collection c) {
      return this.addAll(this.size(), c);
   }

   @Override
   public final List<?> asUnmodifiableList() {
      return Collections.unmodifiableList(this.list);
   }

   @Override
   public final void clear() {
      this.ensureMutable();
      this.list.clear();
      this.modCount++;
   }

   @Override
   public final Object getRaw(int index) {
      return this.list.get(index);
   }

   @Override
   public final LazyList toMutable() {
      // When this list is mutable, a new ReadOnlyStringList is built around it; otherwise the list
      // itself is returned.
      return this.mutable ? new ReadOnlyStringList(this) : this;
   }

   @Override
   public final SortableList copyWithCapacity(int capacity) {
      // Example: with 5 entries, capacity 3 throws; capacity 8 copies the 5 raw entries into a new
      // backing list.
      if (capacity < this.size()) {
         throw new IllegalArgumentException();
      } else {
         ArrayList tmp = new ArrayList(capacity);
         tmp.addAll(this.list);
         return new LazyArrayList(tmp);
      }
   }

   @Override
   public final Object remove(int index) {
      this.ensureMutable();
      Object tmp = this.list.remove(index);
      this.modCount++;
      return asString(tmp);
   }

   @Override
   public final Object set(int index, Object element) {
      String s = (String)element;
      this.ensureMutable();
      // set is not a structural change, so modCount stays the same here.
      return asString(this.list.set(index, s));
   }

   @Override
   public final int size() {
      return this.list.size();
   }

   @Override
   public final Object get(int index) {
      Object tmp = this.list.get(index);
      if (tmp instanceof String) {
         return (String)tmp;
      } else if (tmp instanceof ByteString2) {
         ByteString2 bs = (ByteString2)tmp;
         String s = bs.toStringUtf8();
         // The cast assumes that array-backed subtype; offset marks where its bytes start, so with
         // offset 4 and size 10 the range checked is 4 to 14.
         ArrayBackedByteString backed = (ArrayBackedByteString)bs;
         int offset = backed.offset();
         // cache the decoded string only when the bytes are valid UTF-8
         if (Utf8Checker.isValidUtf8(backed.bytes, offset, backed.size() + offset)) {
            this.list.set(index, s);
         }

         return s;
      } else {
         byte[] data = (byte[])tmp;
         String s = ProtoUtils.toStringUtf8(data);
         // A result of 0 means the whole array is valid UTF-8; otherwise the decoded string is
         // returned but the raw bytes stay stored.
         if (Utf8Checker.processor.partialIsValidUtf8(0, data, 0, data.length) == 0) {
            this.list.set(index, s);
         }

         return s;
      }
   }
}
