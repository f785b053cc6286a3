/*
 * Keyed container of field values held in a SmallSortedMap, with static helpers that check value
 * types, compute encoded sizes and report whether nested messages are initialized. setField checks
 * each value against its descriptor before storing it. mergeFromField folds in another entry by
 * appending lists, merging messages or replacing other values, and clone rebuilds the set entry by
 * entry through setField. Iteration, equality and hashing all defer to the map, and iteration is
 * wrapped once any stored value is a LazyField.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FieldSet2<FieldDescriptorType extends Quantity<FieldDescriptorType>> {
    /**
     * Shared empty set whose map is frozen at construction, so it must not be written to.
     */
    public static final FieldSet2 DEFAULT_INSTANCE = new FieldSet2<>(true);

    /**
     * Keys are field descriptors. A value is either one element or, for descriptors whose isZero()
     * is true, a List of elements.
     */
    public final SmallSortedMap<FieldDescriptorType, Object> fields;

    public boolean isImmutable;

    /**
     * Set by setField when a LazyField is stored and copied by clone. It selects the wrapping
     * iterator and is never cleared here.
     */
    public boolean hasLazyField = false;

    public FieldSet2() {
        // Mutable set. The map keeps array entries and overflow entries separately, and the loops
        // in isInitialized and clone walk both parts.
        this.fields = new ArrayMap2(16);
    }

    public FieldSet2(boolean immutable) {
        // Zero-capacity map, used for the frozen default instance.
        this.fields = new ArrayMap2(0);
        // Freezes the new map and records that state in isImmutable.
        if (!this.isImmutable) {
            this.fields.makeImmutable();
            this.isImmutable = true;
        }
    }

    public static int computeElementSize(FieldType fieldType, int number, Object value) {
        // Tag size depends only on the field number, and the value's size comes from
        // computeElementSizeNoTag. For a GROUP the tag size is doubled, so a 2-byte tag counts as
        // 4.
        int tagSize = CodedOutput.computeTagSize(number);
        if (fieldType == FieldType.GROUP) {
            StreamCodec group = (StreamCodec) value;
            // Groups have both a start and an end tag.
            tagSize <<= 1;
        }
        return computeElementSizeNoTag(fieldType, value) + tagSize;
    }

    public static void verifyType(FieldType fieldType, Object value) {
        boolean valid;
        ProtoChecks.checkNotNull(value);
        // Switches on the ordinal of the descriptor's Java type, so the case numbers follow that
        // enum's declaration order; reordering the enum would change which classes each type
        // accepts.
        switch (fieldType.javaType.ordinal()) {
            case 0:
                valid = value instanceof Integer;
                break;
            case 1:
                valid = value instanceof Long;
                break;
            case 2:
                valid = value instanceof Float;
                break;
            case 3:
                valid = value instanceof Double;
                break;
            case 4:
                valid = value instanceof Boolean;
                break;
            case 5:
                valid = value instanceof String;
                break;
            case 6:
                // Byte fields accept either a ByteString2 or a raw array.
                valid = (value instanceof ByteString2) || (value instanceof byte[]);
                break;
            case 7:
                // Case 7 accepts a plain Integer or a Sized value; case 8 accepts a StreamCodec or
                // a LazyField.
                valid = (value instanceof Integer) || (value instanceof Sized);
                break;
            case 8:
                valid = (value instanceof StreamCodec) || (value instanceof LazyField);
                break;
            default:
                valid = false;
                break;
        }
        // Any mismatch, including an unmatched ordinal, is rejected with IllegalArgumentException.
        if (!valid) {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
    }

    public static int computeFieldSize(Quantity<?> quantity, Object value) {
        FieldType rounding = quantity.getRounding();
        int sign = quantity.getSign();
        // When isZero() is false the value is a single element and is sized with its own tag.
        if (!quantity.isZero()) {
            return computeElementSize(rounding, sign, value);
        }
        boolean isNegative = quantity.isNegative();
        int dataSize = 0;
        List list = (List) value;
        // With isNegative() true the elements share one tag and a varint length prefix. For
        // example, elements of 1, 2 and 1 bytes give dataSize 4, and the total is the tag size
        // plus 4 plus the size of the varint 4.
        if (isNegative) {
            for (Object element : list) {
                dataSize += computeElementSizeNoTag(rounding, element);
            }
            return CodedOutput.computeTagSize(sign) + dataSize + CodedOutput.computeUInt32SizeNoTag(dataSize);
        }
        // Otherwise each element carries its own tag, so the result is the sum of per-element
        // sizes including tags.
        for (Object element : list) {
            dataSize += computeElementSize(rounding, sign, element);
        }
        return dataSize;
    }

    public static int computeMessageSetEntrySize(Map.Entry entry) {
        Quantity key = (Quantity) entry.getKey();
        Object value = entry.getValue();
        // Only single message entries whose isNegative() is false use the wrapped layout below;
        // everything else is sized like an ordinary field.
        if (key.getUnit() != FieldType3.MESSAGE || key.isZero() || key.isNegative()) {
            return computeFieldSize(key, value);
        }
        int sign = ((Quantity) entry.getKey()).getSign();
        if (value instanceof LazyField) {
            LazyValue2 lazyValue2 = (LazyField) value;
            // The wrapper counts tag 1 twice, a uint32 under number 2 holding the field number,
            // and the message under number 3.
            int startEndSize = CodedOutput.computeTagSize(1) << 1;
            int headerSize = CodedOutput.computeUInt32Size(2, sign) + startEndSize;
            int tagSize = CodedOutput.computeTagSize(3);
            // A lazy value is sized from its serialized bytes plus a varint length prefix, without
            // being parsed.
            int size = lazyValue2.getSerializedSize();
            return CodedOutput.computeUInt32SizeNoTag(size) + size + tagSize + headerSize;
        }
        StreamCodec message = (StreamCodec) value;
        int startEndSize = CodedOutput.computeTagSize(1) << 1;
        int headerSize = CodedOutput.computeUInt32Size(2, sign) + startEndSize;
        return CodedOutput.computeMessageSize(3, message) + headerSize;
    }

    public static Object cloneIfMutable(Object obj) {
        // Generated messages are copied through copy() and byte arrays are duplicated, so merged
        // values do not share these objects with their source. Any other object is returned as is.
        if (obj instanceof GeneratedMessage2) {
            return ((GeneratedMessage2) obj).copy();
        }
        if (!(obj instanceof byte[])) {
            return obj;
        }
        byte[] bArr = (byte[]) obj;
        byte[] bArr2 = new byte[bArr.length];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        return bArr2;
    }

    public static boolean isEntryInitialized(Map.Entry entry) {
        Quantity quantity = (Quantity) entry.getKey();
        // Non-message fields have nothing nested to check.
        if (quantity.getUnit() != FieldType3.MESSAGE) {
            return true;
        }
        if (!quantity.isZero()) {
            Object value = entry.getValue();
            if (value instanceof StreamCodec) {
                if (!((StreamCodec) value).isInitialized()) {
                    return false;
                }
            } else if (!(value instanceof LazyField)) {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
        } else {
            // For repeated message fields, every element must be initialized.
            for (StreamCodec streamCodec : (List<StreamCodec>) entry.getValue()) {
                if (!streamCodec.isInitialized()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static int computeElementSizeNoTag(FieldType fieldType, Object obj) {
        switch (fieldType) {
            // Fixed-width types touch the value only through the unboxing cast, which throws
            // ClassCastException on a wrong type, and return a constant width: 8 bytes for DOUBLE,
            // FIXED64 and SFIXED64, 4 for FLOAT, FIXED32 and SFIXED32, and 1 for BOOL.
            case DOUBLE:
                ((Double) obj).doubleValue();
                CodedOutput.computeDoubleSizeNoTag();
                return 8;
            case FLOAT:
                ((Float) obj).floatValue();
                CodedOutput.computeFloatSizeNoTag();
                return 4;
            // INT64 and UINT64 use the same variable-length size.
            case INT64:
                return CodedOutput.computeInt64SizeNoTag(((Long) obj).longValue());
            case UINT64:
                return CodedOutput.computeInt64SizeNoTag(((Long) obj).longValue());
            case INT32:
                return CodedOutput.computeInt32SizeNoTag(((Integer) obj).intValue());
            case FIXED64:
                ((Long) obj).longValue();
                CodedOutput.computeFixed64SizeNoTag();
                return 8;
            case FIXED32:
                ((Integer) obj).intValue();
                CodedOutput.computeFixed32SizeNoTag();
                return 4;
            case BOOL:
                ((Boolean) obj).booleanValue();
                CodedOutput.computeBoolSizeNoTag();
                return 1;
            case GROUP:
                return CodedOutput.computeGroupSizeNoTag((StreamCodec) obj);
            case MESSAGE:
                // MESSAGE, STRING and BYTES each accept two representations and size whichever one
                // is present.
                return obj instanceof LazyField ? CodedOutput.computeLazyFieldSizeNoTag((LazyField) obj) : CodedOutput.computeMessageSizeNoTag((StreamCodec) obj);
            case STRING:
                return obj instanceof ByteString2 ? CodedOutput.computeBytesSizeNoTag((ByteString2) obj) : CodedOutput.computeStringSizeNoTag((String) obj);
            case BYTES:
                return obj instanceof ByteString2 ? CodedOutput.computeBytesSizeNoTag((ByteString2) obj) : CodedOutput.computeByteArraySizeNoTag((byte[]) obj);
            case UINT32:
                return CodedOutput.computeUInt32SizeNoTag(((Integer) obj).intValue());
            case SFIXED32:
                ((Integer) obj).intValue();
                CodedOutput.computeSFixed32SizeNoTag();
                return 4;
            case SFIXED64:
                ((Long) obj).longValue();
                CodedOutput.computeSFixed64SizeNoTag();
                return 8;
            case SINT32:
                return CodedOutput.computeSInt32SizeNoTag(((Integer) obj).intValue());
            case SINT64:
                return CodedOutput.computeSInt64SizeNoTag(((Long) obj).longValue());
            case ENUM:
                // A Sized enum value is sized from size(); a plain Integer is sized directly.
                return obj instanceof Sized ? CodedOutput.computeInt32SizeNoTag(((Sized) obj).size()) : CodedOutput.computeInt32SizeNoTag(((Integer) obj).intValue());
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
    }

    public final boolean isEmpty() {
        return this.fields.isEmpty();
    }

    public final boolean isInitialized() {
        // Array and overflow entries are stored separately, so both loops are needed. The check
        // stops at the first uninitialized entry.
        for (int i = 0; i < this.fields.getArrayEntryCount(); i++) {
            if (!isEntryInitialized(this.fields.getArrayEntryAt(i))) {
                return false;
            }
        }
        for (Map.Entry<FieldDescriptorType, Object> entry : this.fields.getOverflowEntries()) {
            if (!isEntryInitialized(entry)) {
                return false;
            }
        }
        return true;
    }

    public final Iterator<Map.Entry<FieldDescriptorType, Object>> iterator() {
        // Once any LazyField has been stored, entries are wrapped by LazyIterator; otherwise the
        // map's own iterator is returned.
        if (this.hasLazyField) {
            return new LazyIterator<>(this.fields.entrySet().iterator());
        }
        return this.fields.entrySet().iterator();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy is built through setField, so each value is type-checked again and list values
        // are placed in new lists. Non-list values are shared with this set.
        FieldSet2 fieldSet2 = new FieldSet2<>();
        for (int i = 0; i < this.fields.getArrayEntryCount(); i++) {
            Map.Entry<FieldDescriptorType, Object> e = this.fields.getArrayEntryAt(i);
            fieldSet2.setField(e.getKey(), e.getValue());
        }
        for (Map.Entry<FieldDescriptorType, Object> entry : this.fields.getOverflowEntries()) {
            fieldSet2.setField(entry.getKey(), entry.getValue());
        }
        // Copied so that the clone iterates the same way as this set.
        fieldSet2.hasLazyField = this.hasLazyField;
        return fieldSet2;
    }

    public final void setField(FieldDescriptorType fielddescriptortype, Object obj) {
        // A single value is checked against the descriptor's rounding type. A value for an
        // isZero() descriptor must be a List, and each of its elements is checked.
        if (!fielddescriptortype.isZero()) {
            verifyType(fielddescriptortype.getRounding(), obj);
        } else if (obj instanceof List) {
            // The list is copied before it is checked, so later changes to the caller's list do
            // not reach the stored value and the check covers exactly the stored elements.
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll((List) obj);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object obj2 = arrayList.get(i);
                verifyType(fielddescriptortype.getRounding(), obj2);
            }
            obj = arrayList;
        } else {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
        if (obj instanceof LazyField) {
            this.hasLazyField = true;
        }
        // Any existing value under the same descriptor is replaced.
        this.fields.putEntry(fielddescriptortype, obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSet2)) {
            return false;
        }
        // Equality and hashing depend only on the stored entries, not on the immutable or lazy
        // flags.
        return this.fields.equals(((FieldSet2) obj).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public final void mergeFromField(Map.Entry<FieldDescriptorType, Object> entry) {
        Quantity quantity = entry.getKey();
        Object value = entry.getValue();
        if (value instanceof LazyField) {
            LazyField.getValue();
            throw null;
        }
        // Repeated fields append cloned elements to the stored list, starting a new list when none
        // exists. For example, a stored [a] merged with [b, c] becomes [a, clone of b, clone of
        // c].
        if (quantity.isZero()) {
            Object existing = this.fields.get(quantity);
            if (existing instanceof LazyField) {
                LazyField.getValue();
                throw null;
            }
            if (existing == null) {
                existing = new ArrayList<>();
            }
            for (Object obj2 : (List) value) {
                ((List) existing).add(cloneIfMutable(obj2));
            }
            ((SmallSortedMap) this.fields).putEntry(quantity, existing);
            return;
        }
        // Message fields are merged with any stored value; other singular fields are replaced by a
        // clone of the incoming value.
        if (quantity.getUnit() == FieldType3.MESSAGE) {
            Object existing = this.fields.get(quantity);
            if (existing instanceof LazyField) {
                LazyField.getValue();
                throw null;
            }
            // With nothing stored yet, a clone of the incoming message is stored.
            if (existing == null) {
                ((SmallSortedMap) this.fields).putEntry(quantity, cloneIfMutable(value));
                return;
            }
            Object merged;
            // A GeneratedMessage2 is merged through the descriptor's combine. Any other stored
            // message is merged through a builder and built partially.
            if (existing instanceof GeneratedMessage2) {
                merged = quantity.combine((GeneratedMessage2) existing, (GeneratedMessage2) value);
            } else {
                GeneratedMessageBase message = (GeneratedMessageBase) ((GeneratedMessageBase.BuilderV3) quantity.add(((StreamCodec) existing).getReader(), (StreamCodec) value)).buildPartial();
                merged = message;
                boolean initialized = true;
                // 1 = known initialized, 0 = known uninitialized, anything else = not yet computed.
                byte memoized = (Byte) message.dynamicMethod(1, null, null);
                if (memoized != 1) {
                    if (memoized == 0) {
                        initialized = false;
                    } else {
                        initialized = SchemaRegistry.INSTANCE.schemaFor(merged).isInitialized(merged);
                        // Records the computed result so that later checks skip the schema walk.
                        // merged is passed only when it is initialized.
                        message.dynamicMethod(2, initialized ? merged : null, null);
                    }
                }
                if (!initialized) {
                    // A merged message that is not fully initialized fails the merge instead of
                    // being stored.
                    throw new MissingFieldsException();
                }
            }
            ((SmallSortedMap) this.fields).putEntry(quantity, merged);
            return;
        }
        ((SmallSortedMap) this.fields).putEntry(quantity, cloneIfMutable(value));
    }
}
