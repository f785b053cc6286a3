/*
 * Writes typed fields to a coded output, converting each value to the form the output expects. The
 * constructor registers this writer as the output's wireWriter, which writeGroup later uses for
 * the group body.
 */
package unnamed;

import java.io.IOException;

public final class WireWriter implements FieldWriter {
    public final CodedOutput output;

    public WireWriter(CodedOutput output) {
        Validation.checkNotNull(output, "output");
        this.output = output;
        output.wireWriter = this;
    }

    public final void writeDouble(int fieldNumber, double value) throws IOException {
        // Raw bits are written unchanged, so NaN payloads survive; doubles go as 64-bit fixed and
        // floats as 32-bit fixed.
        this.output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeFloat(int fieldNumber, float value) throws IOException {
        this.output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeObject(int fieldNumber, Object value) throws IOException {
        // Anything that is not a ByteString2 is cast to StreamCodec, so other types throw
        // ClassCastException.
        if (value instanceof ByteString2) {
            this.output.writeBytes(fieldNumber, (ByteString2) value);
        } else {
            this.output.writeMessage(fieldNumber, (StreamCodec) value);
        }
    }

    public final void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        this.output.writeMessageWithSchema(fieldNumber, (StreamCodec) value, schema);
    }

    public final void writeSInt64(int fieldNumber, long value) throws IOException {
        // The signed value passes through the zigzag encoding before being written as an unsigned
        // varint.
        this.output.writeUInt64(fieldNumber, CodedOutput.encodeZigZag64(value));
    }

    public final void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        CodedOutput output = this.output;
        StreamCodec message = (StreamCodec) value;
        // start-group tag, the message body, then end-group tag
        output.writeTag(fieldNumber, 3);
        // The body goes through output.wireWriter, which the constructor set to this writer, so
        // nested fields return through this class.
        schema.writeTo(message, output.wireWriter);
        output.writeTag(fieldNumber, 4);
    }

    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        this.output.writeUInt32(fieldNumber, CodedOutput.encodeZigZag32(value));
    }
}
