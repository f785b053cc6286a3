/*
 * Keeps a message's field values in a small sorted map keyed by field descriptors. setField checks
 * each written value against the descriptor's declared Java type and stores repeated fields as a
 * copied ArrayList. LazyFieldValue entries are stored as they are, set hasLazyField, and are
 * unwrapped when read through getFieldValue or the iterator. clone and isInitialized walk the
 * map's array entries and then its overflow entries, so every field is visited. makeImmutable
 * freezes the map and does nothing on repeat calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FieldSet<T extends FieldSet.FieldDescriptor<T>> {
    /**
     * Shared empty set built through the boolean constructor, so it is immutable from creation;
     * the boolean's value itself is ignored.
     */
    public static final FieldSet DEFAULT_INSTANCE = new FieldSet(true);
    public final SmallSortedMap2<T, Object> fields;
    public boolean hasLazyField;
    public boolean isImmutable;

    public FieldSet() {
        // The immutable default set passes 0 here instead, since it never receives entries.
        this.fields = SmallSortedMap2.createMap(16);
    }

    public FieldSet(boolean foo) {
        this.fields = SmallSortedMap2.createMap(0);
        this.makeImmutable();
        makeImmutable();
    }

    /**
     * Only byte arrays are deep-copied, so later writes to the source array do not reach the
     * stored one; every other value, including lists and messages, comes back as the same
     * reference.
     */
    public static Object cloneValue(Object value) {
        if (value instanceof byte[]) {
            byte[] b = (byte[]) value;
            byte[] a = new byte[b.length];
            System.arraycopy(b, 0, a, 0, b.length);
            return a;
        } else {
            return value;
        }
    }

    /**
     * Only MESSAGE-typed fields can be uninitialized; other types return true at once. A repeated
     * message field fails if any element is uninitialized, and an empty list passes. A singular
     * LazyFieldValue counts as initialized without being parsed, and any other non-message object
     * throws.
     */
    public static <T extends FieldSet.FieldDescriptor<T>> boolean isEntryInitialized(
            Map.Entry<T, Object> entry) {
        FieldDescriptor<T> descriptor = entry.getKey();
        if (descriptor.getJavaType() == JavaType.MESSAGE) {
            if (descriptor.isRepeated()) {
                Iterator<ProtoMessageOrBuilder> o = ((List<ProtoMessageOrBuilder>) entry.getValue()).iterator();
                while (o.hasNext()) {
                    if (!o.next().isInitialized()) {
                        return false;
                    }
                }
            } else {
                Object o = entry.getValue();
                if (o instanceof ProtoMessageOrBuilder) {
                    if (!((ProtoMessageOrBuilder) o).isInitialized()) {
                        return false;
                    }
                } else if (!(o instanceof LazyFieldValue)) {
                    throw new IllegalArgumentException(
                            "Wrong object type used with protocol message reflection.");
                }
            }
        }
        return true;
    }

    @Override
    public FieldSet<T> clone() {
        // Entries are copied through setField, so each value is type-checked again and repeated
        // lists get new ArrayLists while their elements are shared; the copy is mutable even when
        // this set is immutable.
        FieldSet copy = new FieldSet();

        for (int i = 0; i < this.fields.arraySize(); ++i) {
            Map.Entry<T, Object> entry = this.fields.getEntry(i);
            copy.setField(entry.getKey(), entry.getValue());
        }

        Iterator<Map.Entry<T, Object>> overflow = this.fields.overflowEntries().iterator();
        while (overflow.hasNext()) {
            Map.Entry<T, Object> entry = overflow.next();
            copy.setField(entry.getKey(), entry.getValue());
        }

        copy.hasLazyField = this.hasLazyField;
        return copy;
    }

    public Object getFieldValue(T fieldDescriptor) {
        Object obj = this.fields.get(fieldDescriptor);
        // A lazy value is resolved through getValue on each read, and the map keeps holding the
        // LazyFieldValue itself.
        if (!(obj instanceof LazyFieldValue)) {
            return obj;
        }
        return ((LazyFieldValue) obj).getValue();
    }

    public boolean isEmpty() {
        return this.fields.isEmpty();
    }

    public boolean isInitialized() {
        for (int i = 0; i < this.fields.arraySize(); ++i) {
            if (!isEntryInitialized(this.fields.getEntry(i))) {
                return false;
            }
        }

        Iterator<Map.Entry<T, Object>> overflow = this.fields.overflowEntries().iterator();
        while (overflow.hasNext()) {
            Map.Entry<T, Object> entry = overflow.next();
            if (!isEntryInitialized(entry)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FieldSet)) {
            return false;
        } else {
            FieldSet o = (FieldSet) obj;
            // Equality and hashCode depend only on the map, so two sets with equal entries match
            // whatever their hasLazyField or immutability flags are.
            return this.fields.equals(o.fields);
        }
    }

    public Iterator<Map.Entry<T, Object>> iterator() {
        // The LazyIterator wrapper is used only after some lazy value was stored; otherwise the
        // map's own entry iterator is returned.
        return this.hasLazyField
                ? new LazyFieldValue.LazyIterator<>(this.fields.entrySet().iterator())
                : this.fields.entrySet().iterator();
    }

    public void makeImmutable() {
        if (!this.isImmutable) {
            this.fields.makeImmutable();
            this.isImmutable = true;
        }
    }

    @Override
    public int hashCode() {
        return this.fields.hashCode();
    }

    /**
     * Merges one entry from another set into this one, writing straight to the map rather than
     * through setField. Repeated values are appended after the existing ones, each element passed
     * through cloneValue. An absent singular message is stored cloned; a present one is merged
     * through the descriptor into a builder of the existing message and then built. Any other type
     * replaces the current value with a clone.
     */
    public final void mergeField(Map.Entry<T, Object> entry) {
        T descriptor = entry.getKey();
        Object l = entry.getValue();
        if (l instanceof LazyFieldValue) {
            l = ((LazyFieldValue) l).getValue();
        }

        if (descriptor.isRepeated()) {
            Object objcopy = this.getFieldValue(descriptor);
            // Example: an existing [a] merged with [b, c] becomes [a, b, c], appended in place in
            // the stored list; with no existing value, a new empty list is started.
            if (objcopy == null) {
                objcopy = new ArrayList();
            }

            for (Object listobj : (List<?>) l) {
                ((List) objcopy).add(cloneValue(listobj));
            }

            this.fields.put(descriptor, (Object) objcopy);
        } else if (descriptor.getJavaType() == JavaType.MESSAGE) {
            Object objcopy = this.getFieldValue(descriptor);
            if (objcopy == null) {
                this.fields.put(descriptor, cloneValue(l));
            } else {
                l = ((AbstractProtoMessage.Builder) descriptor.mergeMessage(((ProtoMessageOrBuilder) objcopy).newBuilderForType(), (ProtoMessageOrBuilder) l)).build();

                if (!((AbstractProtoMessage) l).isInitialized()) {
                    // An uninitialized merge result throws before the put, so the previous value
                    // stays in the map.
                    throw new MissingFieldsException();
                }
                this.fields.put(descriptor, l);
            }

        } else {
            this.fields.put(descriptor, cloneValue(l));
        }
    }

    public void setField(T descriptor, Object value) {
        if (descriptor.isRepeated()) {
            if (!(value instanceof List)) {
                throw new IllegalArgumentException(
                        "Wrong object type used with protocol message reflection.");
            }

            // The caller's list is copied before checking, so later changes to it do not reach the
            // set; an element of the wrong type throws and leaves the map unchanged.
            ArrayList<Object> copy = new ArrayList((List) value);
            Iterator<Object> elements = copy.iterator();

            while (elements.hasNext()) {
                Object element = elements.next();
                this.checkFieldType(descriptor.getLiteType(), element);
            }

            value = copy;
        } else {
            checkFieldType(descriptor.getLiteType(), value);
        }

        // hasLazyField is only ever set to true here, and it stays true even if the lazy value is
        // later replaced.
        if (value instanceof LazyFieldValue) {
            this.hasLazyField = true;
        }

        this.fields.put(descriptor, value);
    }

    public final void checkFieldType(FieldType type, Object value) {
        ProtoInternal.checkNotNull(value);
        boolean isValid;
        // The switch goes by the ordinal position of the JavaType constant. Case 6 accepts a
        // ByteString2 or a raw byte array, case 7 an Integer or an EnumValue, and case 8 a message
        // or a lazy value. Any other ordinal is rejected.
        switch (type.javaType.ordinal()) {
            case 0:
                isValid = value instanceof Integer;
                break;
            case 1:
                isValid = value instanceof Long;
                break;
            case 2:
                isValid = value instanceof Float;
                break;
            case 3:
                isValid = value instanceof Double;
                break;
            case 4:
                isValid = value instanceof Boolean;
                break;
            case 5:
                isValid = value instanceof String;
                break;
            case 6:
                isValid = value instanceof ByteString2 || value instanceof byte[];
                break;
            case 7:
                isValid = value instanceof Integer || value instanceof ProtoInternal.EnumValue;
                break;
            case 8:
                isValid = value instanceof ProtoMessageOrBuilder || value instanceof LazyFieldValue;
                break;
            default:
                isValid = false;
        }

        if (!isValid) {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
    }

    /**
     * Descriptors are comparable to their own type; mergeMessage is what mergeField uses to
     * combine two singular message values.
     */
    public interface FieldDescriptor<T extends FieldSet.FieldDescriptor<T>>
            extends Comparable<T> {
        FieldType getLiteType();

        ProtoMessageOrBuilder.Builder mergeMessage(ProtoMessageOrBuilder.Builder builder, ProtoMessageOrBuilder message);

        JavaType getJavaType();

        boolean isRepeated();
    }
}
