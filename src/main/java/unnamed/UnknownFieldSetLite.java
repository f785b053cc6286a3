package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Set of unknown fields, stored as parallel arrays of tags and values.
 */
public final class UnknownFieldSetLite {

    /**
     * Shared frozen empty set. storeField on it throws, so code that adds fields needs its own
     * instance.
     */
    public static final UnknownFieldSetLite EMPTY =
            new UnknownFieldSetLite(0, new int[0], new Object[0], false /* isMutable */);

    /**
     * The number of elements in the {@link #tags} and {@link #values} arrays.
     */
    public int count;

    /**
     * The unknown field tags.
     */
    public int[] tags;

    /**
     * The unknown field values.
     */
    public Object[] values;

    /**
     * The lazily computed serialized size of the set.
     */
    public int memoizedSize = -1;

    /**
     * Is this instance mutable?
     */
    public boolean mutable;

    /**
     * Starts with room for eight entries and accepts storeField.
     */
    public UnknownFieldSetLite() {
        this(0, new int[8], new Object[8], true);
    }

    /**
     * Constructs an instance.
     *
     * @param count   The number of elements in the {@code tags} and {@code values} arrays.
     * @param tags    The unknown field tags.
     * @param values  The unknown field values.
     * @param mutable Is this instance mutable?
     */
    public UnknownFieldSetLite(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite(0, new int[8], new Object[8], true);
    }

    /**
     * Writes one field in protobuf wire format. Only wire types 0, 1, 2, 3 and 5 are handled, and
     * any other tag throws. The value's runtime type must match its wire type, or the cast fails.
     */
    public static void writeField(int tag, Object value, FieldWriter writer) throws IOException {
        // The low three bits of a tag hold the wire type, the rest the field number.
        int fieldNumber = tag >>> 3;
        // For example, tag 26 gives field 3 with wire type 2 (length-delimited).
        switch (tag & 7) {
            case 0:
                ((WireWriter) writer).output.writeUInt64(fieldNumber, (Long) value);
                break;
            case 1:
                ((WireWriter) writer).output.writeFixed64(fieldNumber, (Long) value);
                break;
            case 5:
                ((WireWriter) writer).output.writeFixed32(fieldNumber, (Integer) value);
                break;
            case 2:
                ((WireWriter) writer).output.writeBytes(fieldNumber, (ByteString2) value);
                break;
            case 3:
                // A group is written between a start group tag and an end group tag.
                ((WireWriter) writer).output.writeTag(fieldNumber, 3);
                ((UnknownFieldSetLite) value).writeTo(writer);
                ((WireWriter) writer).output.writeTag(fieldNumber, 4);
                break;
            default:
                throw new RuntimeException(InvalidProtocolBufferException.invalidWireType());
        }
    }

    /**
     * Get the number of bytes required to encode this set.
     */
    public final int getSerializedSize() {
        // The size is cached after the first call, with -1 meaning not yet computed. storeField
        // does not clear the cache, so compute the size only once the set is complete.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < count; ++i) {
            int tag = tags[i];
            int fieldNumber = tag >>> 3;

            switch (tag & 7) {
                case 0:
                    size += CodedOutput.computeUInt64Size(fieldNumber, (Long) values[i]);
                    break;
                case 1:
                    size += CodedOutput.computeFixed64Size(fieldNumber);
                    break;
                case 5:
                    size += CodedOutput.computeFixed32Size(fieldNumber);
                    break;
                case 2:
                    size += CodedOutput.computeBytesSize(fieldNumber, (ByteString2) values[i]);
                    break;
                case 3:
                    // A group is framed by a start tag and an end tag of equal size, hence the tag
                    // size counted twice.
                    size += (CodedOutput.computeTagSize(fieldNumber) * 2)
                            + ((UnknownFieldSetLite) values[i]).getSerializedSize();
                    break;
                default:
                    throw new IllegalStateException(InvalidProtocolBufferException.invalidWireType());
            }
        }
        memoizedSize = size;

        return size;
    }

    public final void storeField(int tag, Object value) {
        // Frozen instances such as EMPTY reject new fields.
        if (!mutable) throw new UnsupportedOperationException();
        if (count == tags.length) {
            // Grows by 8 while small, then by half. A full array of 8 becomes 12, then 18, then
            // 27.
            int increment = count < 4 ? 8 : count >> 1;
            int length = count + increment;

            tags = Arrays.copyOf(tags, length);
            values = Arrays.copyOf(values, length);
        }

        tags[count] = tag;
        values[count] = value;
        count++;
    }

    public final void writeTo(FieldWriter writer) throws IOException {
        // An empty set writes nothing and needs no writer.
        if (count == 0) return;
        if (writer == null) throw null;

        for (int i = 0; i < count; ++i) {
            writeField(tags[i], values[i], writer);
        }
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite other = (UnknownFieldSetLite) obj;

        // Only the first count entries are compared. Array slots past count are ignored.
        if (count != other.count) return false;

        int[] tags = this.tags;
        int[] otherTags = other.tags;
        boolean tagsEqual = true;
        for (int i = 0, size = count; i < size; i++) {
            if (tags[i] != otherTags[i]) {
                tagsEqual = false;
                break;
            }
        }
        if (!tagsEqual) return false;

        Object[] values = this.values;
        Object[] otherValues = other.values;
        boolean valuesEqual = true;
        for (int i = 0, size = count; i < size; i++) {
            // Values up to count must be non-null, because each one's equals is called.
            if (!values[i].equals(otherValues[i])) {
                valuesEqual = false;
                break;
            }
        }
        if (!valuesEqual) return false;

        return true;
    }


    @Override
    public final int hashCode() {
        // Uses only the first count entries, matching equals, so equal sets hash alike.
        int hashCode = 17;
        hashCode = (31 * hashCode) + count;

        int[] tags = this.tags;
        int tagsHashCode = 17;
        for (int i = 0, size = count; i < size; i++) {
            tagsHashCode = (31 * tagsHashCode) + tags[i];
        }
        hashCode = (31 * hashCode) + tagsHashCode;

        Object[] values = this.values;
        int valuesHashCode = 17;
        for (int i = 0, size = count; i < size; i++) {
            valuesHashCode = (31 * valuesHashCode) + values[i].hashCode();
        }
        hashCode = (31 * hashCode) + valuesHashCode;

        return hashCode;
    }
}
