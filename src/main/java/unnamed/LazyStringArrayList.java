/*
 * List of protobuf strings that stores each entry as a String, a ByteString2 or a byte array and
 * converts it to a String on read. get decodes on demand and writes the String back into the slot
 * when a UTF-8 check on the bytes passes, so later reads skip decoding. remove and set return the
 * old entry converted through asString. Every mutator calls c() first, and all of them except set
 * increment modCount.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/** An implementation of {@link w62} on top of an {@link ArrayList}. */
public final class LazyStringArrayList extends AbstractProtobufList implements w62, RandomAccess {

  public static final LazyStringArrayList EMPTY_LIST;

  static {
    EMPTY_LIST = new LazyStringArrayList(10);
    // With a false, E() returns EMPTY_LIST itself instead of wrapping it.
    EMPTY_LIST.a = false;
  }

  public final List<Object> list;

  public LazyStringArrayList(int initialCapacity) {
    this(new ArrayList<>(initialCapacity));
  }

  public LazyStringArrayList(ArrayList<Object> list) {
    this.list = list;
  }

  /**
   * Converts a stored element, a String, a {@link ByteString2} or UTF-8 bytes, to a String.
   */
  public static String asString(Object string) {
    if (string instanceof String) {
      return (String) string;
    } else if (string instanceof ByteString2) {
      return ((ByteString2) string).n();
    } else {
      // An element that is neither a String nor a ByteString2 is cast to byte[], so any other type
      // throws ClassCastException.
      return h62.g((byte[]) string);
    }
  }

  @Override
  public w62 E() {
    // When a is true, callers get an UnmodifiableLazyStringList view over this list; otherwise
    // they get the list itself.
    return a ? new UnmodifiableLazyStringList(this) : this;
  }

  @Override
  public ProtoList mutableCopyWithCapacity(int capacity) {
    // A capacity below the current size is rejected. For example, capacity 10 with 3 elements
    // copies those 3 entries into a new list with room for 10.
    if (capacity < size()) {
      throw new IllegalArgumentException();
    }
    ArrayList<Object> newList = new ArrayList<>(capacity);
    newList.addAll(list);
    return new LazyStringArrayList(newList);
  }

  @Override
  public void add(int index, Object element) {
    // The cast runs before c(), so a non-String element throws ClassCastException without touching
    // the list.
    String s = (String) element;
    c();
    list.add(index, s);
    modCount++;
  }

  @Override
  public boolean addAll(int index, Collection c) {
    c();
    // For another w62, the list from its u() is added instead of the collection itself, so raw
    // ByteString2 or byte[] entries go in unconverted.
    if (c instanceof w62) {
      c = ((w62) c).u();
    }
    boolean ret = list.addAll(index, c);
    modCount++;
    return ret;
  }

  @Override
  public boolean addAll(Collection c) {
    // Appends by inserting at the current size.
    return addAll(size(), c);
  }

  @Override
  public Object getItem(int index) {
    return list.get(index);
  }

  @Override
  public void clear() {
    c();
    list.clear();
    modCount++;
  }

  @Override
  public void g0(ByteString2 element) {
    // Stores the ByteString2 as is; it is converted only when read.
    c();
    list.add(element);
    modCount++;
  }

  @Override
  public Object get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    }
    if (o instanceof ByteString2) {
      ByteString2 bs = (ByteString2) o;
      String s = bs.n();
      // Any ByteString2 other than ByteArrayString throws ClassCastException here.
      ByteArrayString byteString = (ByteArrayString) bs;
      int offset = byteString.offset();
      if (Utf8Codec.d(byteString.bytes, offset, byteString.size() + offset)) {
        // only cache the decoded string when the bytes are well-formed
        list.set(index, s);
      }
      return s;
    }
    byte[] bytes = (byte[]) o;
    String s = h62.g(bytes);
    // A byte array is cached as a String only when Utf8Codec.a.a returns 0 for the whole array.
    if (Utf8Codec.a.a(0, bytes, 0, bytes.length) == 0) {
      list.set(index, s);
    }
    return s;
  }

  @Override
  public Object remove(int index) {
    c();
    Object o = list.remove(index);
    modCount++;
    // The removed raw entry goes through asString, so the caller gets a String or a
    // ClassCastException.
    return asString(o);
  }

  @Override
  public Object set(int index, Object element) {
    String s = (String) element;
    c();
    // Unlike the other mutators, set leaves modCount unchanged.
    return asString(list.set(index, s));
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public List<?> u() {
    return Collections.unmodifiableList(list);
  }
}
