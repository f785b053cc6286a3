/*
 * Turns a stats report into a BinaryMessage and writes its fields recursively, giving each value a
 * one-byte type code. Reading follows the same codes back and rebuilds nested messages and enum
 * constants from their stored class names through reflection. Writing is static and needs no
 * instance. Reading goes through an instance so that nested messages can come from the held
 * factory. Both sides must keep the same numbering, because the code read back picks the exact
 * primitive read that follows.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the stats records kept on disk. After the version byte a record holds its
 * field count (a short), then per field its number (short), presence tag and wire type (bytes)
 * and the value. Nested messages and wire enums carry their class name; nested messages are made
 * by the session's factory when it has a create method for them.
 */
public class RecordStreamReader {
    /**
     * Its no-argument methods are searched first whenever a nested message class has to be
     * instantiated on read.
     */
    public final ComponentFactory2 factory;
    public byte version;

    public RecordStreamReader(ComponentFactory2 factory) {
        this.factory = factory;
    }

    /**
     * No version byte is written here: the output starts with the field count.
     */
    public static void writeMessage(DataOutputStream out, StatsContainer report) throws IOException {
        writeFields(out, report.createProto());
    }

    /**
     * Fields go out in the index order of the message's field map, each as a short number, a byte
     * tag and then a typed value.
     */
    public static void writeFields(DataOutputStream out, BinaryMessage message) throws IOException {
        out.writeShort(message.fields.size());
        for (int i = 0; i < message.fields.size(); i++) {
            BinaryMessage.FieldValue field = message.fields.valueAt(i);
            out.writeShort(message.fields.keyAt(i));
            out.writeByte(field.tag);
            writeValue(out, field.value);
        }
    }

    /**
     * FixedBytes and BinaryMessage are tested before wireType, which knows neither. For example,
     * Integer 5 gives code 2 followed by the four bytes of 5, and null gives the single byte 0 and
     * nothing more.
     */
    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        byte type = value == null ? 0 : value instanceof BinaryMessage.FixedBytes ? 12
                : value instanceof BinaryMessage ? 8 : wireType(value);
        out.writeByte(type);
        // A value of no known kind arrives here with code -1, reaches default and fails with an
        // IOException.
        switch (type) {
            case 1: out.writeBoolean((Boolean) value); break;
            case 2: out.writeInt((Integer) value); break;
            case 3: out.writeLong((Long) value); break;
            case 4: out.writeFloat((Float) value); break;
            case 5: out.writeDouble((Double) value); break;
            case 6: writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8)); break;
            case 7: writeBytes(out, (byte[]) value); break;
            case 8:
                // The class name lets the reader load the same class before it reads the nested
                // fields.
                out.writeUTF(value.getClass().getName());
                writeFields(out, (BinaryMessage) value);
                break;
            case 9:
                List<?> list = (List<?>) value;
                // Each item recurses through writeValue, so the items of one list may be of mixed
                // kinds and may nest.
                out.writeInt(list.size());
                for (Object item : list) writeValue(out, item);
                break;
            case 10:
                Map<?, ?> map = (Map<?, ?>) value;
                out.writeInt(map.size());
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    // Keys are cast to String, so a map with any other key type throws
                    // ClassCastException.
                    writeBytes(out, ((String) entry.getKey()).getBytes(StandardCharsets.UTF_8));
                    writeValue(out, entry.getValue());
                }
                break;
            case 11:
                // An enum constant with a body is an anonymous subclass, so getDeclaringClass is
                // used to get the enum type whose static fields hold the constants.
                Class<?> enumType = value instanceof Enum ? ((Enum<?>) value).getDeclaringClass() : value.getClass();
                out.writeUTF(enumType.getName());
                // Only the wire value is stored, and enumValue looks for a constant with that
                // value on read.
                out.writeInt(((BinaryMessage.WireEnum) value).getValue());
                break;
            case 12: writeBytes(out, ((BinaryMessage.FixedBytes) value).bytes); break;
            default: throw new IOException("Cannot write " + value.getClass().getName());
        }
    }

    private static byte wireType(Object value) {
        if (value instanceof Boolean) return 1;
        if (value instanceof Integer) return 2;
        if (value instanceof Long) return 3;
        if (value instanceof Float) return 4;
        if (value instanceof Double) return 5;
        if (value instanceof String) return 6;
        if (value instanceof byte[]) return 7;
        if (value instanceof List) return 9;
        if (value instanceof Map) return 10;
        if (value instanceof BinaryMessage.WireEnum) return 11;
        return -1;
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /** Reads count fields into message. */
    public void readRecord(DataInputStream in, BinaryMessage message, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            // The field number is read back as a signed short, which matches writeShort.
            int field = in.readShort();
            byte tag = in.readByte();
            // The stored tag is passed back so that each field's presence is restored as it was
            // written.
            message.putObject(field, tag, readValue(in));
        }
    }

    private Object readValue(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case 0: return null;
            case 1: return in.readBoolean();
            case 2: return in.readInt();
            case 3: return in.readLong();
            case 4: return in.readFloat();
            case 5: return in.readDouble();
            case 6: return new String(readBytes(in), StandardCharsets.UTF_8);
            case 7: return readBytes(in);
            case 8:
                BinaryMessage message = newMessage(in.readUTF());
                // The nested field count follows the class name, as writeFields wrote it.
                readRecord(in, message, in.readShort());
                return message;
            case 9:
                int size = in.readInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(readValue(in));
                return list;
            case 10:
                int entries = in.readInt();
                // A HashMap does not keep the order in which the entries were written.
                Map<String, Object> map = new HashMap<>();
                for (int i = 0; i < entries; i++) {
                    String key = new String(readBytes(in), StandardCharsets.UTF_8);
                    map.put(key, readValue(in));
                }
                return map;
            // Java evaluates arguments left to right, so readUTF runs before readInt, matching the
            // write order.
            case 11: return enumValue(in.readUTF(), in.readInt());
            case 12:
                BinaryMessage.FixedBytes fixed = new BinaryMessage.FixedBytes();
                fixed.bytes = readBytes(in);
                return fixed;
            // After an unknown code the position in the stream cannot be recovered, so reading
            // stops.
            default: throw new IOException("Unknown wire type " + type);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        // The int length prefix sizes the array, and readFully throws EOFException if the stream
        // ends first.
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    /**
     * A factory method is used only when its return type equals the class exactly, so a method
     * that returns a supertype does not count; the first such match wins.
     */
    private BinaryMessage newMessage(String className) throws IOException {
        try {
            Class<?> type = Class.forName(className);
            for (Method create : ComponentFactory2.class.getMethods()) {
                if (create.getParameterCount() == 0 && create.getReturnType() == type) {
                    return (BinaryMessage) create.invoke(factory);
                }
            }
            // Without a matching factory method, the class needs an accessible no-argument
            // constructor.
            return (BinaryMessage) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            // A missing class, a failed construction or a result that is not a BinaryMessage all
            // end up here, with the class name in the message.
            throw new IOException("Unknown record " + className, e);
        }
    }

    /**
     * Returns the first public static constant, of the class's own type, whose wire value matches.
     * For example, Reference with value 1 gives YES, since its getValue is the ordinal.
     */
    private static Object enumValue(String className, int value) throws IOException {
        try {
            Class<?> type = Class.forName(className);
            for (Field constant : type.getFields()) {
                if (Modifier.isStatic(constant.getModifiers()) && type.isAssignableFrom(constant.getType())) {
                    Object candidate = constant.get(null);
                    if (((BinaryMessage.WireEnum) candidate).getValue() == value) {
                        return candidate;
                    }
                }
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IOException("Unknown value type " + className, e);
        }
        // Reached when no constant matches, including when the class declares no such fields.
        throw new IOException("No " + className + " with value " + value);
    }
}
