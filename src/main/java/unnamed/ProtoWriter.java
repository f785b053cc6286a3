/*
 * Writes protobuf wire-format fields to a CodedOutput. Each method writes a tag, which is the
 * field number shifted left 3 bits OR'd with the wire type, and then the value in that type's
 * encoding. The wire types used are 0 (varint), 1 (64-bit), 2 (length-prefixed), 3 and 4 (group
 * start and end) and 5 (32-bit). The constructor registers this writer on the output, so nested
 * schemas write back through it. Every method casts the output to ArrayOutput, so only that output
 * type can be used.
 */
package unnamed;

import java.io.IOException;

public final class ProtoWriter implements ProtoWriterInterface {
    public final CodedOutput output;

    public ProtoWriter(CodedOutput output) {
        ProtoHelpers.checkNotNull(output, "output");
        this.output = output;
        // writeMessage and writeGroup hand output.writer to the schema, so nested fields go
        // through this same instance.
        output.writer = this;
    }

    public final void writeBytes(int fieldNumber, ByteString4 value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        // The tag for a length-prefixed field 3 is (3 << 3) | 2 = 26.
        out.writeVarint32((fieldNumber << 3) | 2);
        out.writeBytesNoTag(value);
    }

    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32(fieldNumber << 3);
        // Wire type 0: a varint of 0 or 1 takes one byte, so the raw byte is the encoded value.
        out.writeRawByte(value ? (byte) 1 : 0);
    }

    public final void writeInt64(int fieldNumber, long value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32(fieldNumber << 3);
        // int64 and uint64 share this encoding: the raw 64-bit value as a varint. A negative value
        // always takes ten bytes.
        out.writeVarint64(value);
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32(fieldNumber << 3);
        out.writeVarint64(value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32((fieldNumber << 3) | 1);
        out.writeFixed64NoTag(value);
    }

    public final void writeSFixed64(int fieldNumber, long value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32((fieldNumber << 3) | 1);
        out.writeFixed64NoTag(value);
    }

    public final void writeDouble(int fieldNumber, double value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32((fieldNumber << 3) | 1);
        // Raw bits keep every NaN bit pattern as it is instead of folding it into one canonical
        // NaN.
        out.writeFixed64NoTag(Double.doubleToRawLongBits(value));
    }

    public final void writeSInt64(int fieldNumber, long value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32(fieldNumber << 3);
        // ZigZag maps 0, -1, 1, -2 to 0, 1, 2, 3, so small negative numbers stay short as varints.
        out.writeVarint64(CodedOutput.encodeZigZag64(value));
    }

    public final void writeInt32(int fieldNumber, int value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32(fieldNumber << 3);
        out.writeVarint32(value);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32((fieldNumber << 3) | 5);
        out.writeFixed32NoTag(value);
    }

    public final void writeSFixed32(int fieldNumber, int value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32((fieldNumber << 3) | 5);
        out.writeFixed32NoTag(value);
    }

    public final void writeFloat(int fieldNumber, float value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32((fieldNumber << 3) | 5);
        out.writeFixed32NoTag(Float.floatToRawIntBits(value));
    }

    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32(fieldNumber << 3);
        // ZigZag in 32 bits keeps -1 at one byte instead of the long form a plain negative varint
        // needs.
        out.writeVarint32(CodedOutput.encodeZigZag32(value));
    }

    public final void writeMessage(int fieldNumber, Object value, SchemaWriter schema) throws IOException {
        SerializableEntry message = (SerializableEntry) value;
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeVarint32((fieldNumber << 3) | 2);
        SerializableMessage serializableMessage = (SerializableMessage) message;
        MessageBase messageBase = (MessageBase) serializableMessage;
        // -1 means the size has not been computed yet. It is computed once and cached on the
        // message, and it must match the number of bytes writeTo then writes after the length
        // prefix.
        int size = messageBase.cachedSize;
        if (size == -1) {
            size = schema.computeSize(serializableMessage);
            messageBase.cachedSize = size;
        }
        out.writeVarint32(size);
        schema.writeTo(message, out.writer);
    }

    public final void writeGroup(int fieldNumber, Object value, SchemaWriter schema) throws IOException {
        SerializableEntry message = (SerializableEntry) value;
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        int tag = fieldNumber << 3;
        // A group has no length prefix: a start tag (type 3), the body, then an end tag (type 4)
        // with the same field number.
        out.writeVarint32(tag | 3);
        schema.writeTo(message, this.output.writer);
        ((CodedOutput.ArrayOutput) this.output).writeVarint32(tag | 4);
    }

    // A message set item is group 1 holding the type id (field 2) and the message (field 3).
    public final void writeMessageSetItem(int fieldNumber, Object value) throws IOException {
        // Bytes that are already serialized go into field 3 as they are. A message object gets a
        // length-delimited field 3 tag, its serialized size and then its body. In both cases
        // fieldNumber is written as the type id in field 2.
        if (value instanceof ByteString4) {
            ByteString4 bytes = (ByteString4) value;
            CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
            out.writeTag(1, 3);
            out.writeUInt32Field(2, fieldNumber);
            out.writeBytesField(3, bytes);
            out.writeTag(1, 4);
            return;
        }
        SerializableEntry message = (SerializableEntry) value;
        CodedOutput.ArrayOutput out = (CodedOutput.ArrayOutput) this.output;
        out.writeTag(1, 3);
        out.writeUInt32Field(2, fieldNumber);
        out.writeTag(3, 2);
        out.writeVarint32(message.getSerializedSize());
        message.writeTo(out);
        out.writeTag(1, 4);
    }
}
