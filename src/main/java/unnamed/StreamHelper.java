/*
 * Helpers that read and write BinaryMessage data over DataInput and DataOutput streams. Strings
 * carry a short length prefix, enums are written as a short, and the properties map is written as
 * a short count of string pairs. Nullable numbers and booleans are written with a leading marker
 * byte. The instance readers decode them in one of two layouts chosen by mode: mode 0 reads the
 * bare value and treats zero or false as null, and any other mode reads the marker byte first,
 * matching the write methods. The set methods store a value in a message with one of two flag
 * ints, chosen by whether the value is null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StreamHelper {
    /**
     * With 0 the readers use the bare-value layout. Any other value makes them expect the marker
     * bytes that the write methods produce.
     */
    public int mode;

    public static <T> T getTypedValue(BinaryMessage message, int enumValue) {
        return message.getField(enumValue);
    }

    public static <T extends BinaryMessage.WireEnum> T readEnum(DataInputStream in, Class<T> enumClass) throws IOException {
        // readShort is signed, so the 0xFFFF that writeEnum writes for null comes back as -1.
        int i = (int)in.readShort();
        if (i == -1) {
            return null;
        }
        try {
            // enumClass needs a public static fromInt(int), as ModeType has. A missing method or a
            // fromInt that throws, for example on an unknown value, surfaces as IOException.
            Method method = enumClass.getMethod("fromInt", new Class[]{Integer.TYPE});
            Object[] objArray = new Object[]{i};
            return (T)method.invoke(null, objArray);
        } catch (NoSuchMethodException e) {
            throw new IOException(e);
        } catch (InvocationTargetException e) {
            throw new IOException(e);
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
    }

    public static void readStringMap(DataInputStream in, BinaryMessage message) throws IOException {
        // Each entry is a key string followed by a value string, so a count of 2 reads four
        // strings. A count of zero or less reads nothing.
        int count = in.readShort();
        while (count-- > 0) {
            String string = StreamHelper.readString(in);
            String string2 = StreamHelper.readString(in);
            // The value is read before the null-key check, so the stream has already moved past
            // the whole entry when this throws.
            if (string == null) {
                throw new IOException("Reading non-existing key");
            }
            if (string2 != null) {
                // The map is created only when a non-null value arrives. A stream made only of
                // removals leaves properties null.
                if (message.properties == null) {
                    message.properties = new HashMap<String, String>(1);
                }
                message.properties.put(string, string2);
                continue;
            }
            // a null value removes the key
            if (message.properties == null) continue;
            message.properties.remove(string);
        }
    }

    public static String readString(DataInputStream in) throws IOException {
        // -1 means null. Other negative lengths are rejected before any allocation, and the
        // largest possible length is 32767 bytes.
        int n = in.readShort();
        if (n == -1) {
            return null;
        }
        if (n < -1) {
            throw new IOException("Negative content length, possible data corruption");
        }
        byte[] byArray = new byte[n];
        in.readFully(byArray);
        // Decodes with the platform default charset, the same charset writeString uses for
        // non-ASCII text.
        return new String(byArray);
    }

    public static void setBoolean(BinaryMessage message, int enumValue, int isSet, int doesNotSet, Boolean value) {
        if (message == null) {
            return;
        }
        // isSet is used for a non-null value and doesNotSet for null. The value itself is passed
        // on unchanged either way, and a null message skips the call.
        int valueToUse = value == null ? doesNotSet : isSet;
        message.putObject(enumValue, valueToUse, value);
    }

    public static void setDouble(BinaryMessage message, int enumValue, int isSet, int doesNotSet, Double value) {
        if (message == null) {
            return;
        }
        int valueToUse = value == null ? doesNotSet : isSet;
        message.putObject(enumValue, valueToUse, value);
    }

    public static void setFloat(BinaryMessage message, int enumValue, int isSet, int doesNotSet, Float value) {
        if (message == null) {
            return;
        }
        int valueToUse = value == null ? doesNotSet : isSet;
        message.putObject(enumValue, valueToUse, value);
    }

    public static void setInteger(BinaryMessage message, int enumValue, int isSet, int doesNotSet, Integer value) {
        if (message == null) {
            return;
        }
        int valueToUse = value == null ? doesNotSet : isSet;
        message.putObject(enumValue, valueToUse, value);
    }

    public static void setLong(BinaryMessage message, int enumValue, int isSet, int doesNotSet, Long value) {
        if (message == null) {
            return;
        }
        int valueToUse = value == null ? doesNotSet : isSet;
        message.putObject(enumValue, valueToUse, value);
    }

    public static void setObject(BinaryMessage message, int enumValue, int isSet, int doesNotSet, Object object) {
        if (message == null) {
            return;
        }
        int valueToUse = object == null ? doesNotSet : isSet;
        message.putObject(enumValue, valueToUse, object);
    }

    /**
     * Reads the same layout as readStringMap and discards every entry, leaving the stream after
     * the map.
     */
    public static void skipStringMap(DataInputStream dataInputStream) throws IOException {
        int n = dataInputStream.readShort();
        while (n-- > 0) {
            StreamHelper.readString(dataInputStream);
            StreamHelper.readString(dataInputStream);
        }
    }

    public static void writeBoolean(DataOutputStream out, Boolean bool) throws IOException {
        if (bool == null) {
            // Layout: -1 for null, 1 for true, 0 for false. readBoolean decodes this only in a
            // nonzero mode.
            out.writeByte(-1);
            return;
        }
        out.writeByte(bool != false ? 1 : 0);
    }

    public static void writeDouble(DataOutputStream out, Double value) throws IOException {
        if (value == null) {
            // Marker 0 means null and marker 1 means eight bytes of double follow. The Integer,
            // Long and Float writers below use the same marker scheme.
            out.writeByte(0);
            return;
        }
        out.writeByte(1);
        out.writeDouble(value);
    }

    public static void writeEnum(DataOutputStream out, BinaryMessage.WireEnum wireEnum) throws IOException {
        // Values outside the signed short range are cut to their low 16 bits.
        out.writeShort(wireEnum == null ? -1 : wireEnum.getValue());
    }

    public static void writeFloat(DataOutputStream out, Float value) throws IOException {
        if (value == null) {
            out.writeByte(0);
            return;
        }
        out.writeByte(1);
        out.writeFloat(value.floatValue());
    }

    public static void writeInteger(DataOutputStream out, Integer value) throws IOException {
        if (value == null) {
            out.writeByte(0);
            return;
        }
        out.writeByte(1);
        out.writeInt(value);
    }

    public static void writeLong(DataOutputStream out, Long value) throws IOException {
        if (value == null) {
            out.writeByte(0);
            return;
        }
        out.writeByte(1);
        out.writeLong(value);
    }

    public static void writeStringMap(DataOutputStream out, BinaryMessage message) throws IOException {
        Map<String, String> map = null;
        if (message.properties != null) {
            map = Collections.unmodifiableMap(message.properties);
        }
        // Null and empty maps both write a count of 0, so the reader cannot tell them apart.
        if (map == null || map.isEmpty()) {
            out.writeShort(0);
            return;
        }
        out.writeShort(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            StreamHelper.writeString(out, entry.getKey());
            StreamHelper.writeString(out, entry.getValue());
        }
    }

    public static void writeUnsignedShort(DataOutputStream out, int value) throws IOException {
        // Masks to the low 16 bits, so 65537 is written as 1.
        out.writeShort(value & '\uffff');
    }

    public static void writeString(DataOutputStream out, String value) throws IOException {
        boolean isAscii = true;
        if (value == null) {
            out.writeShort(-1);
            return;
        }
        for (int i = 0; i < value.length(); ++i) {
            // Looks for any char above 0x7F. An ASCII-only string has one byte per char, so its
            // char count can serve as the byte length.
            if (value.charAt(i) <= '\u007f') continue;
            isAscii = false;
            break;
        }
        if (isAscii) {
            out.writeShort(value.length());
            // writeBytes keeps only the low byte of each char, which is exact for ASCII.
            out.writeBytes(value);
            return;
        }
        // Non-ASCII text is encoded with the platform default charset, and the byte length is
        // written. That length can exceed the char count: under UTF-8, two accented letters become
        // four bytes.
        byte[] byArray = value.getBytes();
        out.writeShort(byArray.length);
        out.write(byArray);
    }

    public Boolean readBoolean(DataInputStream inputStream) throws IOException {
        Boolean bl;
        if (this.mode == 0) {
            // Mode 0 reads one boolean byte, and false reads as null rather than Boolean.FALSE.
            return inputStream.readBoolean() ? Boolean.TRUE : null;
        }
        byte by = inputStream.readByte();
        if (by != -1) {
            bl = by != 0 ? Boolean.TRUE : Boolean.FALSE;
        } else {
            bl = null;
        }
        return bl;
    }

    public Double readDouble(DataInputStream inputStream) throws IOException {
        Double value;
        boolean bl = this.mode == 0;
        if (bl) {
            value = inputStream.readDouble();
            // In mode 0 a stored 0.0 comes back as null. So does -0.0, because it compares equal
            // to 0.0.
            if (value == 0.0) {
                value = null;
            }
        } else {
            // Other modes read the marker byte first, and any nonzero marker means a double
            // follows.
            value = inputStream.readByte() == 0 ? null : Double.valueOf(inputStream.readDouble());
        }
        return value;
    }

    public Float readFloat(DataInputStream inputStream) throws IOException {
        Float value;
        boolean bl = this.mode == 0;
        if (bl) {
            float raw = inputStream.readFloat();
            value = raw == 0.0f ? null : Float.valueOf(raw);
        } else {
            value = inputStream.readByte() == 0 ? null : Float.valueOf(inputStream.readFloat());
        }
        return value;
    }

    public Integer readInteger(DataInputStream inputStream) throws IOException {
        Integer value;
        boolean bl = this.mode == 0;
        if (bl) {
            int raw = inputStream.readInt();
            // As with doubles, mode 0 turns a stored zero into null, so 0 reads as null and 5
            // reads as 5.
            value = raw == 0 ? null : Integer.valueOf(raw);
        } else {
            value = inputStream.readByte() == 0 ? null : Integer.valueOf(inputStream.readInt());
        }
        return value;
    }

    public Long readLong(DataInputStream inputStream) throws IOException {
        Long value;
        boolean bl = this.mode == 0;
        if (bl) {
            long raw = inputStream.readLong();
            // Mode 0 treats 0L as null here too. Other modes read the marker byte first.
            value = raw == 0L ? null : Long.valueOf(raw);
        } else {
            value = inputStream.readByte() == 0 ? null : Long.valueOf(inputStream.readLong());
        }
        return value;
    }
}
