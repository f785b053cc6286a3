/*
 * Base class for protobuf-style messages. Subclasses override writeTo and computeSerializedSize,
 * and the base supplies size caching, cloning, exact-size serialization into a byte array, and a
 * text dump through Logger5.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;

public class ProtoMessage4 {
    /**
     * Holds -1 until updateCachedSize stores the computed size; it is volatile so other threads
     * see the stored value.
     */
    public volatile int cachedSize = -1;

    /**
     * Writes the message into the first length bytes of output. The caller must pass the exact
     * serialized size, because leftover unwritten bytes raise IllegalStateException; for example,
     * a 10-byte message with length 12 leaves 2 bytes and throws.
     */
    public static final void serializeTo(ProtoMessage4 message, byte[] output, int length) {
        try {
            ProtoWriter output2 = new ProtoWriter(output, 0, length);
            message.writeTo(output2);
            ByteBuffer buffer = output2.buffer;
            if (buffer.remaining() != 0) {
                throw new IllegalStateException(String.format("Did not write as much data as expected, %s bytes remaining.", buffer.remaining()));
            }
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    public void writeTo(ProtoWriter output) throws IOException {}

    public final int updateCachedSize() {
        return cachedSize = computeSerializedSize();
    }

    public Object clone() throws CloneNotSupportedException {
        return cloneProto();
    }

    public int computeSerializedSize() {
        return 0;
    }

    public ProtoMessage4 cloneProto() throws CloneNotSupportedException {
        return (ProtoMessage4)super.clone();
    }

    public String toString() {
        try {
            StringBuffer buffer = new StringBuffer();
            Logger5.printProto(null, this, new StringBuffer(), buffer);
            return buffer.toString();
        } catch (IllegalAccessException e) {
            String valueOf = String.valueOf(e.getMessage());
            // An empty exception message yields just the prefix.
            return valueOf.length() != 0 ? "Error printing proto: ".concat(valueOf) : new String("Error printing proto: ");
        } catch (InvocationTargetException e2) {
            String valueOf2 = String.valueOf(e2.getMessage());
            return valueOf2.length() != 0 ? "Error printing proto: ".concat(valueOf2) : new String("Error printing proto: ");
        }
    }
}
