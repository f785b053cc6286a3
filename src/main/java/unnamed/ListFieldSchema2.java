/*
 * Two strategies for a repeated field that a message object stores as a list at a raw memory
 * offset. LITE_SCHEMA works only with MutableProtoList, while FULL_SCHEMA also handles plain
 * lists, lazy string lists, proto collections and unmodifiable wrappers. Both implement the same
 * three operations. clear freezes the list at the offset rather than emptying it, mergeFrom
 * appends another object's list at the same offset, and mutableListAt makes sure the offset holds
 * a list that can be changed. Every read and write goes through UnsafeAccess, so the object and
 * offset must denote a list field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListFieldSchema2 {
    public static final ListFieldSchema2 FULL_SCHEMA = new ListFieldSchemaFull();
    public static final ListFieldSchema2 LITE_SCHEMA = new ListFieldSchemaLite();

  public abstract void clear(Object obj, long j);

  public abstract <L> void mergeFrom(Object obj, Object obj2, long j);

  public abstract <L> List<L> mutableListAt(Object obj, long j);

    public static final class ListFieldSchemaLite extends ListFieldSchema2 {
        private ListFieldSchemaLite() {
            super();
        }

        /**
         * Unchecked cast of the field at offset j2. A value that is not a MutableProtoList fails
         * with ClassCastException.
         */
        public static <E> ProtoInternal.MutableProtoList<E> getProtoList(Object obj, long j2) {
            return (ProtoInternal.MutableProtoList) UnsafeAccess.getObject(obj, j2);
        }

        @Override
        public void clear(Object obj, long j2) {
            getProtoList(obj, j2).makeImmutable();
        }

        @Override
        public <E> void mergeFrom(Object obj, Object obj2, long j2) {
            ProtoInternal.MutableProtoList target = getProtoList(obj, j2);
            ProtoInternal.MutableProtoList protoList = getProtoList(obj2, j2);
            int size = target.size();
            int size2 = protoList.size();
            if (size > 0 && size2 > 0) {
                if (!target.isModifiable()) {
                    target = target.mutableCopyWithCapacity(size2 + size);
                }
                target.addAll(protoList);
            }
            if (size > 0) {
                protoList = target;
            }
            UnsafeAccess.MEMORY.putObject(obj, j2, protoList);
        }

        @Override
        public <L> List<L> mutableListAt(Object obj, long j2) {
            ProtoInternal.MutableProtoList copy;
            ProtoInternal.MutableProtoList protoList = getProtoList(obj, j2);
            if (protoList.isModifiable()) {
                return protoList;
            }
            int size = protoList.size();
            if (size == 0) {
                copy = (ProtoInternal.MutableProtoList) protoList.mutableCopyWithCapacity(10);
            } else {
                copy = (ProtoInternal.MutableProtoList) protoList.mutableCopyWithCapacity(size * 2);
            }
            UnsafeAccess.MEMORY.putObject(obj, j2, copy);
            return copy;
        }
    }

    public static final class ListFieldSchemaFull extends ListFieldSchema2 {
        public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

        private ListFieldSchemaFull() {
            super();
        }

        /**
         * Freezes the list in one of four ways. A LazyStringList is replaced by its unmodifiable
         * view, and an existing unmodifiable wrapper is left alone. A list that is both
         * RandomAccessMarker and MutableProtoList is made immutable in place. Any other list is
         * wrapped with Collections.unmodifiableList and stored back.
         */
        @Override
        public void clear(Object obj, long j2) {
            List list = (List) UnsafeAccess.getObject(obj, j2);
            if (list instanceof LazyStringList) {
                list = ((LazyStringList) list).getUnmodifiableView();
            } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            } else if (!(list instanceof RandomAccessMarker) || !(list instanceof ProtoInternal.MutableProtoList)) {
                list = Collections.unmodifiableList(list);
            } else {
                if (((ProtoInternal.MutableProtoList) list).isModifiable()) {
                    ((ProtoInternal.MutableProtoList) list).makeImmutable();
                }
                return;
            }
            UnsafeAccess.MEMORY.putObject(obj, j2, list);
        }

        /**
         * Makes the field hold a list with room for i more elements, storing any replacement at
         * the offset. An empty list becomes a new list of capacity i of a matching kind. A wrapped
         * list or a ProtoCollection is copied with capacity size + i, so 3 elements and i = 2 give
         * 5. A proto list is copied only when frozen, and any other list is returned unchanged.
         */
        public static <L> List<L> getMutableListWithCapacity(Object obj, long j2, int i) {
            List newList;
            List list = (List) UnsafeAccess.getObject(obj, j2);
            if (list.isEmpty()) {
                if (list instanceof LazyStringList) {
                    newList = new ProtoArrayListImpl(i);
                } else if (!(list instanceof RandomAccessMarker) || !(list instanceof ProtoInternal.MutableProtoList)) {
                    newList = new ArrayList(i);
                } else {
                    newList = ((ProtoInternal.MutableProtoList) list).mutableCopyWithCapacity(i);
                }
                UnsafeAccess.MEMORY.putObject(obj, j2, newList);
                return newList;
            } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                ArrayList arrayList = new ArrayList(list.size() + i);
                arrayList.addAll(list);
                UnsafeAccess.MEMORY.putObject(obj, j2, arrayList);
                return arrayList;
            } else if (list instanceof ProtoCollection) {
                ProtoArrayListImpl copy = new ProtoArrayListImpl(list.size() + i);
                copy.addAll(copy.size(), (ProtoCollection) list);
                UnsafeAccess.MEMORY.putObject(obj, j2, copy);
                return copy;
            } else if (!(list instanceof RandomAccessMarker) || !(list instanceof ProtoInternal.MutableProtoList)) {
                return list;
            } else {
                ProtoInternal.MutableProtoList protoList = (ProtoInternal.MutableProtoList) list;
                if (protoList.isModifiable()) {
                    return list;
                }
                ProtoInternal.MutableProtoList copy = protoList.mutableCopyWithCapacity(list.size() + i);
                UnsafeAccess.MEMORY.putObject(obj, j2, copy);
                return copy;
            }
        }

        /**
         * The target is made mutable with room for the source before the sizes are compared. After
         * that the lite merge rules apply, so an empty target ends up holding the source list
         * object.
         */
        @Override
        public <E> void mergeFrom(Object obj, Object obj2, long j2) {
            List list = (List) UnsafeAccess.getObject(obj2, j2);
            List mutableListWithCapacity = getMutableListWithCapacity(obj, j2, list.size());
            int size = mutableListWithCapacity.size();
            int size2 = list.size();
            if (size > 0 && size2 > 0) {
                mutableListWithCapacity.addAll(list);
            }
            if (size > 0) {
                list = mutableListWithCapacity;
            }
            UnsafeAccess.MEMORY.putObject(obj, j2, list);
        }

        @Override
        public <L> List<L> mutableListAt(Object obj, long j2) {
            return getMutableListWithCapacity(obj, j2, 10);
        }
    }

    private ListFieldSchema2() {
    }
}
