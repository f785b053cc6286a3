/*
 * Parses a byte array into a GeneratedMessage3 by taking a message from the default instance's
 * dynamicMethod, merging the bytes through the schema from SchemaRegistry, and then making the
 * message immutable. I/O and index errors become InvalidProtocolBufferException. A message whose
 * initialization check fails is rejected the same way.
 */
package unnamed;

import java.io.IOException;

public final class ProtoBytesParser implements Parser {

    public final Object parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        GeneratedMessageBase builder = (GeneratedMessageBase)
                GeneratedMessage3.DEFAULT_INSTANCE.dynamicMethod(4, null, null);
        try {
            SchemaRegistry.INSTANCE.schemaFor(builder).mergeFrom(builder, bytes, 0, bytes.length,
                    new ExtensionRegistry());
            SchemaRegistry.INSTANCE.schemaFor(builder).makeImmutable(builder);
            if (builder.memoizedValue != 0) {
                throw new RuntimeException();
            }
        } catch (IOException e) {
            // An IOException that wraps an InvalidProtocolBufferException is unwrapped so callers
            // get the original; any other IOException keeps only its message.
            if (e.getCause() instanceof InvalidProtocolBufferException) {
                throw (InvalidProtocolBufferException) e.getCause();
            }
            throw new InvalidProtocolBufferException(e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            // Reading past the end of the array is reported as a truncated message.
            throw InvalidProtocolBufferException.truncatedMessage();
        }

        boolean equal;
        // The returned byte decides the check: 1 means initialized and 0 means not. Any other
        // value runs the schema's isInitialized and passes the outcome to dynamicMethod(2).
        byte b = (Byte) builder.dynamicMethod(1, null, null);
        if (b == 1) {
            equal = true;
        } else if (b == 0) {
            equal = false;
        } else {
            equal = SchemaRegistry.INSTANCE.schemaFor(builder).isInitialized(builder);
            builder.dynamicMethod(2, equal ? builder : null, null);
        }
        if (!equal) {
            throw new InvalidProtocolBufferException(
                    (new MissingFieldsException()).getMessage());
        }
        return (GeneratedMessage3) builder;
    }

    public static final Parser INSTANCE = new ProtoBytesParser();
}
