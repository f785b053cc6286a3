/*
 * Holds a message as numbered fields in a SparseArray, each with a wire type code and a tag, and
 * writes them to a compact binary stream using zigzag varints and little-endian floats. Setters
 * store fields and capture any default registered for the field number. writeFields walks the
 * fields in key order, optionally swapping in those defaults, and writeValue recurses into lists,
 * maps and nested messages. Static helpers merge or sum pairs of values with the second argument
 * winning, while subclasses supply getTypeId and mergeFrom. The Tracked wrappers report list and
 * map edits to the listener, and toJson and debugString render the same data as JSON text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import android.util.SparseArray;

import com.opera.android.analytics.OspResultListener;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BinaryMessage {
    public HashMap<String, String> properties;
    /**
     * Keyed by field number; SparseArray keeps its keys sorted, so writeFields and toJson emit
     * fields in ascending field order.
     */
    public final SparseArray<FieldValue> fields = new SparseArray<FieldValue>();
    /**
     * Defaults per field number. A FieldValue captures the entry present when it is created, so a
     * default registered later does not reach fields already stored.
     */
    public final SparseArray<FieldDefault> defaults = new SparseArray<FieldDefault>();
    public final Charset utf8 = Charset.forName("UTF-8");
    public final int tag;
    public final int version;
    
    /**
     * When non-null, the Tracked wrappers cast it to OspResultListener. Any other ChangeListener
     * makes their mutating calls throw, and the change has already been made when they do.
     */
    public ChangeListener listener;
    
    public interface ChangeListener {}
    
    public interface WireEnum {
        int getValue();
    }
    
    /**
     * A replacement written instead of a field's own value when writeFields runs with asSet false
     * and flag is false; flag true keeps the field's value. The tag is narrowed to a byte, so a
     * tag above 127 wraps to a negative value and writeFields then writes no tag.
     */
    public static class FieldDefault {
        public final boolean flag;
        public final Object value;
        public final byte tag;
        
        public FieldDefault(boolean flag, int tag, Object value) {
            this.flag = flag;
            this.value = value;
            this.tag = (byte) tag;
        }
        
    }
    
    /**
     * One stored field. type is the wire code from wireTypeOf (0 null, 1 boolean, 2 int, 3 long, 4
     * float, 5 double, 6 string, 7 array, 8 nested message, 9 list, 10 map, 11 enum, 12 fixed
     * bytes), and defaults is the FieldDefault registered when it was stored, or null.
     */
    public static class FieldValue {
        public final byte type;
        public final byte tag;
        public final Object value;
        public final FieldDefault defaults;
        
        @Override
        public String toString() {
            // Renders the value by the same type codes writeValue uses. Codes 0 to 5 print the
            // boxed value, so a null under code 0 prints as null.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return String.valueOf(value);
                case 6:
                    return JSONObject.quote((String) value);
                case 7:
                    return "[bytes]";
                case 8:
                    return ((BinaryMessage) value).toJson().toString();
                case 9:
                    return BinaryMessage.toJsonArray((List<?>) value).toString();
                case 10:
                    return BinaryMessage.toJsonObject((Map<String, ?>) value).toString();
                case 11:
                    return "[enum]" + ((WireEnum) value).getValue();
                case 12:
                    return "[fixed]";
            }
            return "[unknown]";
        }
        
        public FieldValue(byte type, int field_tag, Object field_value, FieldDefault defaults2) {
            this.type = type;
            tag = (byte) field_tag;
            value = field_value;
            defaults = defaults2;
        }
        
    }
    
    public BinaryMessage(int tag, int version2) {
        this.tag = tag;
        version = version2;
    }
    
    public abstract int getTypeId();
    
    /**
     * Hook run at the start of every writeFields call, nested messages included, so subclasses can
     * fill fields before they are read; it does nothing here.
     */
    public void onBeforeWrite() {}
    
    /**
     * asSet selects whether each field is written as set or replaced by its registered default.
     */
    public final void writeFields(OutputStream outputStream, boolean asSet) throws IOException {
        boolean dflt;
        Object value;
        // Must run before the loop so that fields it sets are written in this pass.
        onBeforeWrite();
        for (int counter = 0; counter < fields.size(); counter++) {
            FieldValue field = fields.valueAt(counter);
            byte tag;
            // Without asSet, fields with an unflagged default are written with the default instead
            dflt = !asSet && field.defaults != null && !field.defaults.flag;
            value = dflt ? field.defaults.value : null;
            if (dflt) {
                tag = field.defaults.tag;
            } else {
                tag = field.tag;
            }
            // A negative tag suppresses the tag varint and only the value is written. Tag 3 goes
            // out as the single byte 6, because writeVarint zigzags it.
            if (tag >= 0) {
                writeVarint(outputStream, tag);
            }
            // When a default replaces the field and the default value is null, the type becomes 0,
            // which writes nothing after the tag.
            writeValue(
                    outputStream,
                    asSet,
                    (!dflt || value != null) ? field.type : 0,
                    dflt ? field.defaults.value : field.value
            );
        }
    }
    
    /**
     * Writes one value by its type code with no leading tag. Code 0 and unknown codes write
     * nothing, and the value must be of the Java type the code expects or the cast throws.
     */
    public final void writeValue(
            OutputStream outputStream,
            boolean asSet,
            byte value_type,
            Object value
    ) throws IOException {
        byte[] bytes;
        switch (value_type) {
            case 0:
                return;
            case 1:
                outputStream.write(((Boolean) value).booleanValue() ? 1 : 0);
                return;
            case 2:
                writeVarint(outputStream, ((Integer) value).longValue());
                return;
            case 3:
                writeVarint(outputStream, ((Long) value).longValue());
                return;
            case 4:
                // Float bits go out least significant byte first, since OutputStream.write keeps
                // only the low 8 bits of each int; 1.0f (bits 0x3F800000) becomes 00 00 80 3F.
                int intBits = Float.floatToIntBits(((Float) value).floatValue());
                outputStream.write(intBits);
                outputStream.write(intBits >> 8);
                outputStream.write(intBits >> 16);
                outputStream.write(intBits >> 24);
                return;
            case 5:
                // Eight bytes, least significant first, in the same order as the float case.
                long longBits = Double.doubleToLongBits(((Double) value).doubleValue());
                outputStream.write((int) longBits);
                outputStream.write((int) (longBits >> 8));
                outputStream.write((int) (longBits >> 16));
                outputStream.write((int) (longBits >> 24));
                outputStream.write((int) (longBits >> 32));
                outputStream.write((int) (longBits >> 40));
                outputStream.write((int) (longBits >> 48));
                outputStream.write((int) (longBits >> 56));
                return;
            case 6:
                // The length is the UTF-8 byte count, not the char count, written as a zigzag
                // varint before the bytes, so "é" goes out as 4 and then its two bytes.
                byte[] bytes2 = ((String) value).getBytes(utf8);
                writeVarint(outputStream, (long) bytes2.length);
                outputStream.write(bytes2);
                return;
            case 7:
                bytes = (byte[]) value;
                writeVarint(outputStream, (long) bytes.length);
                outputStream.write(bytes);
                return;
            case 8:
                ((BinaryMessage) value).writeFields(outputStream, asSet);
                return;
            case 9:
                List<?> list = (List<?>) value;
                // Every item is written with the type of the first item. A null first item gives
                // type 0, and then every item writes nothing.
                if (!list.isEmpty()) {
                    byte itemType = wireTypeOf(list.iterator().next());
                    writeVarint(outputStream, list.size());
                    for (Object obj : list) {
                        writeValue(outputStream, asSet, itemType, obj);
                    }
                }
                // The 0 varint follows every list, so an empty list is the single byte 0, and a
                // list of the ints 1 and 2 is 4, 2, 4, 0 (count and items zigzagged).
                writeVarint(outputStream, 0);
                return;
            case 10:
                Map<?, ?> map = (Map) value;
                // Each entry is the UTF-8 key with its length, then the value typed after the
                // first entry's value. Keys are cast to String, and entries go out in the map's
                // iteration order.
                if (!map.isEmpty()) {
                    writeVarint(outputStream, map.size());
                    Iterator it = map.entrySet().iterator();
                    Entry entry = (Entry) it.next();
                    byte wire = wireTypeOf(entry.getValue());
                    while (true) {
                        byte[] bytes3 = ((String) entry.getKey()).getBytes(utf8);
                        writeVarint(outputStream, (long) bytes3.length);
                        outputStream.write(bytes3);
                        writeValue(outputStream, asSet, wire, entry.getValue());
                        if (!it.hasNext()) {
                            break;
                        }
                        entry = (Entry) it.next();
                    }
                }
                // As with lists, a 0 varint ends every map, whether it is empty or not.
                writeVarint(outputStream, 0);
                return;
            case 11:
                writeVarint(outputStream, (long) ((WireEnum) value).getValue());
                return;
            case 12:
                // Fixed bytes are written raw, with no length prefix.
                outputStream.write(((FixedBytes) value).bytes);
                return;
            default:
                return;
        }
    }
    
    /**
     * Throws when no FieldValue is stored for the number. A field stored with a null value under a
     * tag of 0 or more still counts as set.
     */
    public void requireField(int field) {
        if (fields.get(field) == null) {
            throw new RuntimeException("Field #" + field + " is not set in " + getClass()
                    .getSimpleName());
        }
    }
    
    /**
     * The checks run in this order, so a value matching several tests takes the first code. Any
     * array, not only byte[], maps to 7, and every other object falls through to 8 and is later
     * cast to BinaryMessage.
     */
    public final byte wireTypeOf(Object value) {
        if (value == null) {
            return (byte) 0;
        }
        if (value instanceof String) {
            return (byte) 6;
        }
        if (value instanceof Integer) {
            return (byte) 2;
        }
        if (value instanceof Long) {
            return (byte) 3;
        }
        if (value instanceof Boolean) {
            return (byte) 1;
        }
        if (value instanceof List) {
            return (byte) 9;
        }
        if (value instanceof Float) {
            return (byte) 4;
        }
        if (value instanceof Double) {
            return (byte) 5;
        }
        if (value instanceof WireEnum) {
            return (byte) 11;
        }
        if (value instanceof FixedBytes) {
            return (byte) 12;
        }
        if (value instanceof Map) {
            return (byte) 10;
        }
        if (value.getClass().isArray()) {
            return (byte) 7;
        }
        return (byte) 8;
    }
    
    public void putObject(int field, int tag, Object value) {
        // Only a null value with a negative tag removes the field. A null with a tag of 0 or more
        // is stored as type 0, so writeFields still writes its tag.
        if (value == null && tag < 0) {
            fields.remove(field);
        } else {
            // The default for this field is read now and kept in the FieldValue.
            fields.put(
                    field,
                    new FieldValue(wireTypeOf(value), tag, value, defaults.get(field))
            );
        }
    }
    
    /** putObject under the names some callers use. */
    public void setField(int field, int tag, Object value) {
        putObject(field, tag, value);
    }

    public void set(int field, int tag, Object value) {
        putObject(field, tag, value);
    }

    public void setInt(int field, int tag, int value) {
        putInt(field, tag, value);
    }

    public void setObject(int field, int tag, Object value) {
        putObject(field, tag, value);
    }

    public void setBool(int field, int tag, boolean value) {
        putBoolean(field, tag, value);
    }

    public void setBoolean(int field, int tag, boolean value) {
        putBoolean(field, tag, value);
    }

    public void setLong(int field, int tag, long value) {
        putLong(field, tag, value);
    }

    public void setNumber(int field, int tag, long value) {
        putLong(field, tag, value);
    }

    /** The flag is 1 only when a value is present. */
    public void putString(int field, String value) {
        // A null string is therefore stored under tag 0, not removed, and is written as the tag
        // byte 0 with no value.
        putObject(field, value != null ? 1 : 0, value);
    }

    public void setString(int field, String value) {
        putString(field, value);
    }

    /**
     * Merges other's slots into this message, slot by slot: lists are joined (other's first),
     * maps and nested messages merged, for other values a present value of this message wins.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void mergeSlots(BinaryMessage other, int... slots) {
        // Example: theirs [a] and mine [b] become [a, b]; theirs 5 and mine 7 stay 7; a message on
        // both sides becomes mine.mergeFrom(theirs), through mergeNested and mergeMessages.
        for (int field : slots) {
            Object theirs = other.getField(field);
            Object mine = getField(field);
            Object merged;
            if (theirs instanceof List || mine instanceof List) {
                merged = concatLists((List) theirs, (List) mine);
            } else if (theirs instanceof Map || mine instanceof Map) {
                merged = mergeMaps((Map) theirs, (Map) mine);
            } else {
                merged = mergeNested(theirs, mine);
            }
            // A slot that is empty on both sides is left untouched. Otherwise the result is stored
            // under tag 1, whatever tag the field had before.
            if (merged != null) {
                putObject(field, 1, merged);
            }
        }
    }

    /** Adds other's long counts to this message's, field by field, keeping other's tags. */
    public final void addCounts(BinaryMessage other) {
        // Every field of other must hold a Long, and this message's matching field a Long or
        // nothing, or the cast throws. For example, other 3 and this 4 store 7, and a field
        // present only in other is copied.
        for (int i = 0; i < other.fields.size(); i++) {
            int field = other.fields.keyAt(i);
            Long sum = addLongs((Long) other.getField(field), (Long) getField(field));
            if (sum != null) {
                putObject(field, other.fields.valueAt(i).tag, sum);
            }
        }
    }

    public void putBoolean(int field, int tag, boolean value) {
        fields.put(
                field,
                new FieldValue((byte) 1, tag, Boolean.valueOf(value), defaults.get(field))
        );
    }
    
    public void putDouble(int field, int tag, double value) {
        fields.put(
                field,
                new FieldValue((byte) 5, tag, Double.valueOf(value), defaults.get(field))
        );
    }
    
    /**
     * x is used only when the field is absent. The stored value is the current or starting value
     * plus one, so an absent field with x 0 becomes 1, and a present 5 becomes 6 whatever x is.
     */
    public void incrementInt(int field, int tag, int x) {
        Integer val = (Integer) getField(field);
        if (val == null) {
            val = Integer.valueOf(x);
        }
        putInt(field, tag, val.intValue() + 1);
    }
    
    /**
     * Same rule as incrementInt, for long fields.
     */
    public void incrementLong(int field, int tag, long x) {
        Long val = (Long) getField(field);
        if (val == null) {
            val = Long.valueOf(x);
        }
        putLong(field, tag, val.longValue() + 1);
    }
    
    public void putFloat(int field, int tag, float value) {
        fields.put(
                field,
                new FieldValue((byte) 4, tag, Float.valueOf(value), defaults.get(field))
        );
    }
    
    public void putInt(int field, int tag, int i) {
        fields.put(
                field,
                new FieldValue((byte) 2, tag, Integer.valueOf(i), defaults.get(field))
        );
    }
    
    public void putLong(int field, int tag, long value) {
        fields.put(
                field,
                new FieldValue((byte) 3, tag, Long.valueOf(value), defaults.get(field))
        );
    }
    
    /**
     * The default is registered before putObject so that the new FieldValue picks it up. Swapping
     * the two calls would store the field with the previous default, or with none.
     */
    public final void putWithDefault(int field, int tag, boolean set, Object value) {
        defaults.put(
                field,
                new FieldDefault(set, tag, value)
        );
        putObject(field, tag, value);
    }
    
    public abstract BinaryMessage mergeFrom(BinaryMessage binaryMessage);
    
    /**
     * The unchecked cast defers type errors to the caller's assignment. An absent field and a
     * field stored with null both return null.
     */
    public <T> T getField(int field) {
        FieldValue val = fields.get(field);
        if (val != null) {
            return (T) val.value;
        }
        return null;
    }
    
    public final JSONObject toJson() {
        JSONObject result = new JSONObject();
        for (int i = 0; i < fields.size(); i++) {
            FieldValue field = fields.valueAt(i);
            int fieldNumber = fields.keyAt(i);
            try {
                // The key is "%{" plus the buildAvatarKey result plus "}", since %% in the format
                // yields one percent sign. A field whose put throws is dropped from the result
                // without notice.
                result.put(
                        String.format(
                                Locale.US,
                                "%%{%s}",
                                AppUtils.buildAvatarKey(getTypeId(), fieldNumber)
                        ),
                        toJsonValue(field.value)
                );
            } catch (Exception e) {
            }
        }
        return result;
    }
    
    /**
     * null becomes the string "null". Arrays and FixedBytes fall through to "[unknown]", unlike
     * debugString, which gives them labels.
     */
    public static Object toJsonValue(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof BinaryMessage) {
            return ((BinaryMessage) value).toJson();
        }
        if (value instanceof WireEnum) {
            return "[enum]" + ((WireEnum) value).getValue();
        }
        if (value instanceof Map) {
            return toJsonObject((Map<String, ?>) value);
        }
        if (value instanceof List) {
            return toJsonArray((List<?>) value);
        }
        if ((value instanceof String) || (value instanceof Boolean) || (value instanceof Integer)
                || (value instanceof Long)) {
            return value;
        }
        if ((value instanceof Double) || (value instanceof Float)) {
            Double d;
            if (value instanceof Float) {
                d = ((Float) value).doubleValue();
            } else {
                d = (Double) value;
            }
            // Infinite and NaN values are passed as strings because JSONObject rejects non-finite
            // numbers; floats are widened to double first.
            return (d.isInfinite() || d.isNaN()) ? d.toString() : d;
        } else {
            return "[unknown]";
        }
    }
    
    public static JSONObject toJsonObject(Map<String, ?> map) {
        JSONObject result = new JSONObject();
        for (Object entryObj : map.entrySet()) {
            Entry entry = (Entry) entryObj;
            try {
                // Keys are cast to String, and an entry whose put throws is skipped.
                result.put((String) entry.getKey(), toJsonValue(entry.getValue()));
            } catch (Exception e) {
            }
        }
        return result;
    }
    
    public static JSONArray toJsonArray(List<?> list) {
        JSONArray result = new JSONArray();
        for (Object item : list) {
            result.put(toJsonValue(item));
        }
        return result;
    }
    
    // Zigzag-encodes the value, then writes it as a base-128 varint
    public static void writeVarint(OutputStream s, long value) throws IOException {
        // Zigzag maps 0, -1, 1, -2 to 0, 1, 2, 3, so small negatives stay short. For example, 100
        // becomes 200, which is written as 0xC8 0x01; the high bit marks that another byte
        // follows.
        long x = (value << 1) ^ (value >> 63);
        // Masking with -128 also catches a negative x, which zigzag yields for values such as
        // Long.MIN_VALUE. After the unsigned shift x is non-negative, so the loop can compare
        // against 127.
        if ((-128 & x) != 0) {
            s.write((int) ((127 & x) | 128));
            x >>>= 7;
            while (x > 127) {
                s.write((int) ((127 & x) | 128));
                x >>>= 7;
            }
        }
        s.write((int) x);
    }
    
    public static <T extends BinaryMessage> T mergeMessages(T v1, T v2) {
        // The second argument's mergeFrom receives the first, and its return value is the result.
        // If either side is null, the other is returned unchanged.
        return v1 == null ? v2 : v2 == null ? v1 : (T) v2.mergeFrom(v1);
    }
    
    public static Double addDoubles(Double v1, Double v2) {
        return v1 == null ? v2 : v2 == null ? v1 : Double.valueOf(v1.doubleValue() + v2.doubleValue());
    }
    
    public static Integer addIntegers(Integer v1, Integer v2) {
        // Null counts as absent, and the sum wraps on overflow: Integer.MAX_VALUE plus 1 gives
        // Integer.MIN_VALUE. Long behaves the same way.
        return v1 == null ? v2 : v2 == null ? v1 : Integer.valueOf(v1.intValue() + v2.intValue());
    }
    
    public static Long addLongs(Long v1, Long v2) {
        return v1 == null ? v2 : v2 == null ? v1 : Long.valueOf(v1.longValue() + v2.longValue());
    }
    
    public static <T> T mergeObjects(T v1, T v2) {
        // When both are present the second wins; pickLatest behaves the same.
        return v1 == null ? v2 : v2 == null ? v1 : v2;
    }
    
    /**
     * Returns one input itself when the other is null; otherwise it builds a new list with v1's
     * items before v2's.
     */
    public static <T> List<T> concatLists(List<T> v1, List<T> v2) {
        if (v1 == null) {
            return v2;
        } else if (v2 == null) {
            return v1;
        } else {
            List<T> result = new ArrayList<T>(v1.size() + v2.size());
            result.addAll(v1);
            result.addAll(v2);
            return result;
        }
    }
    
    public static <T> Map<String, T> mergeStringMaps(Map<String, T> v1, Map<String, T> v2) {
        if (v1 == null) {
            return v2;
        }
        if (v2 == null) {
            return v1;
        }
        // v2's non-null values overwrite v1's in a copy, and a null value in v2 keeps v1's entry.
        Map<String, T> result = new HashMap<String, T>(v1);
        for (Entry<String, T> entry : v2.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
    
    public static <T> T pickLatest(T v1, T v2) {
        return v1 == null ? v2 : v2 == null ? v1 : v2;
    }
    
    public static Map<String, Long> sumLongMaps(Map<String, Long> v1, Map<String, Long> v2) {
        if (v1 == null) {
            return v2;
        }
        if (v2 == null) {
            return v1;
        }
        // Sums per key in a copy of v1: {a=2} and {a=3, b=1} give {a=5, b=1}.
        Map<String, Long> result = new HashMap<String, Long>(v1);
        for (Entry<String, Long> entry : v2.entrySet()) {
            if (entry.getValue() != null) {
                Long currentSum = result.get(entry.getKey());
                if (currentSum == null) {
                    result.put(entry.getKey(), entry.getValue());
                } else {
                    result.put(
                            entry.getKey(),
                            Long.valueOf(entry.getValue().longValue() + currentSum.longValue())
                    );
                }
            }
        }
        return result;
    }
    
    public static <T extends BinaryMessage> Map<String, T> mergeMessageMaps(
            Map<String, T> v1,
            Map<String, T> v2
    ) {
        if (v1 == null) {
            return v2;
        }
        if (v2 == null) {
            return v1;
        }
        Map<String, T> result = new HashMap<>(v1);
        for (Entry<String, T> entry : v2.entrySet()) {
            if (entry.getValue() != null) {
                // Per key, v2's message merges in v1's through mergeMessages, so a key present
                // only in v2 keeps v2's message.
                result.put(
                        entry.getKey(),
                        mergeMessages(result.get(entry.getKey()), entry.getValue())
                );
            }
        }
        return result;
    }
    
    /**
     * The merge of one field's values: the second (this message's) wins when both are present.
     * The result takes the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <T> T mergeValue(Object v1, Object v2) {
        // mergeObjects returns v2 whenever it is non-null, so mergeValue(5, 7) is 7 and
        // mergeValue(5, null) is 5.
        return (T) mergeObjects(v1, v2);
    }

    public static <T> T mergeValues(Object v1, Object v2) {
        return mergeValue(v1, v2);
    }

    /** As mergeValue, but two nested messages are merged field by field (see mergeMessages). */
    @SuppressWarnings("unchecked")
    public static <T> T mergeNested(Object v1, Object v2) {
        if (v1 instanceof BinaryMessage && v2 instanceof BinaryMessage) {
            return (T) mergeMessages((BinaryMessage) v1, (BinaryMessage) v2);
        }
        return mergeValue(v1, v2);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List mergeLists(List v1, List v2) {
        return concatLists(v1, v2);
    }

    /**
     * Neither input is changed: entries of v2 are merged into a copy of v1 with mergeNested, and
     * null values in v2 do not replace v1 entries.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map mergeMaps(Map v1, Map v2) {
        // When one side is null, the other map is returned as is, so the result can be the same
        // object as an input.
        if (v1 == null) {
            return v2;
        }
        if (v2 == null) {
            return v1;
        }
        Map result = new HashMap(v1);
        for (Object o : v2.entrySet()) {
            Entry entry = (Entry) o;
            if (entry.getValue() != null) {
                result.put(entry.getKey(), mergeNested(result.get(entry.getKey()), entry.getValue()));
            }
        }
        return result;
    }

    /** The version as a varint, as writeVarint writes it. */
    public static void writeVersion(ByteArrayOutputStream s, int version) {
        // Plain base-128 with no zigzag step: 300 is written as 0xAC 0x02.
        long x = version;
        while (x > 127) {
            s.write((int) ((127 & x) | 128));
            x >>>= 7;
        }
        s.write((int) x);
    }

    /**
     * writeValue emits these bytes with no length prefix, and debugString shows them only as
     * [fixed].
     */
    public static class FixedBytes {
        public byte[] bytes;
        
        public FixedBytes() {}
        
    }
    
    /**
     * List view over a backing list that reports each add, set and remove to the enclosing
     * message's listener, keyed by the index as a string, with the value rendered by debugString.
     * The change is applied first, so a failing backing call reports nothing. add(T) and iterator
     * removal route through these overrides and are reported too.
     */
    public class TrackedList<T> extends AbstractList<T> {
        private final List<T> list;
        private final int tag;
        
        public TrackedList(int tag, List<T> list) {
            this.tag = tag;
            this.list = list;
        }
        
        @Override
        public void add(int i, T t) {
            list.add(i, t);
            BinaryMessage message = BinaryMessage.this;
            // The listener is read at each call, so one that is set or cleared later applies to
            // later changes.
            ChangeListener changeListener = message.listener;
            if (changeListener != null) {
                ((OspResultListener) changeListener).onStringSetWithKey(
                        message,
                        message.getTypeId(),
                        tag,
                        String.valueOf(i),
                        debugString(t)
                );
            }
        }
        
        @Override
        public T get(int i) {
            return list.get(i);
        }
        
        @Override
        public T remove(int i) {
            T o = list.remove(i);
            BinaryMessage message = BinaryMessage.this;
            ChangeListener changeListener = message.listener;
            if (changeListener != null) {
                ((OspResultListener) changeListener)
                        .onEntryRemoved(
                                message,
                                message.getTypeId(),
                                tag,
                                String.valueOf(i)
                        );
            }
            return o;
        }
        
        @Override
        public T set(int i, T t) {
            T o = list.set(i, t);
            BinaryMessage message = BinaryMessage.this;
            ChangeListener changeListener = message.listener;
            if (changeListener != null) {
                ((OspResultListener) changeListener)
                        .onStringSetWithKey(
                                message,
                                message.getTypeId(),
                                tag,
                                String.valueOf(i),
                                debugString(t)
                        );
            }
            return o;
        }
        
        @Override
        public int size() {
            return list.size();
        }
        
    }
    
    /**
     * Map view whose put is reported to the listener with the key and the debugString of the
     * value. Removals made through entrySet's iterator, which AbstractMap's remove and clear use,
     * are reported by TrackedIterator.
     */
    public class TrackedMap<T> extends AbstractMap<String, T> {
        private final Map<String, T> backing;
        private final int tag;
        
        public TrackedMap(int tag, Map<String, T> map) {
            this.tag = tag;
            backing = map;
        }
        
        @Override
        public Set<Entry<String, T>> entrySet() {
            // A new wrapper is made on each call, so every iteration gets its own TrackedIterator.
            return new TrackedEntrySet<>(tag, backing.entrySet());
        }
        
        @Override
        public T put(String k, T v) {
            T result = backing.put(k, v);
            BinaryMessage message = BinaryMessage.this;
            ChangeListener changeListener = message.listener;
            if (changeListener != null) {
                ((OspResultListener) changeListener)
                        .onStringSetWithKey(
                                message,
                                message.getTypeId(),
                                tag,
                                k,
                                debugString(v)
                        );
            }
            return result;
        }
        
    }
    
    public class TrackedEntrySet<T> extends AbstractSet<Entry<String, T>> {
        private final Set<Entry<String, T>> entries;
        private final int tag;
        
        public TrackedEntrySet(int tag, Set<Entry<String, T>> set) {
            this.tag = tag;
            entries = set;
        }
        
        @Override
        public Iterator<Entry<String, T>> iterator() {
            return new TrackedIterator<T>(tag, entries.iterator());
        }
        
        @Override
        public int size() {
            return entries.size();
        }
        
    }
    
    public class TrackedIterator<T> implements Iterator {
        private final Iterator<Entry<String, T>> iterator;
        /**
         * Set by next and reported by remove, since the backing remove does not return the entry
         * it removed.
         */
        private String lastKey;
        private final int tag;
        
        public TrackedIterator(int tag, Iterator<Entry<String, T>> it) {
            this.tag = tag;
            iterator = it;
        }
        
        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }
        
        @Override
        public Object next() {
            Entry entry = iterator.next();
            lastKey = (String) entry.getKey();
            return entry;
        }
        
        @Override
        public void remove() {
            iterator.remove();
            BinaryMessage message = BinaryMessage.this;
            ChangeListener changeListener = message.listener;
            if (changeListener != null) {
                ((OspResultListener) changeListener)
                        .onEntryRemoved(
                                message,
                                message.getTypeId(),
                                tag,
                                lastKey
                        );
            }
        }
        
    }
    
    /**
     * Short text of a value for listener reports. Strings are JSON-quoted; messages, lists and
     * maps become JSON text; arrays and FixedBytes become labels; anything else uses toString.
     */
    public static String debugString(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof WireEnum) {
            return "[enum]" + ((WireEnum) value).getValue();
        }
        if (value instanceof BinaryMessage) {
            return ((BinaryMessage) value).toJson().toString();
        }
        if (value instanceof List) {
            return toJsonArray((List<?>) value).toString();
        }
        if (value instanceof Map) {
            return toJsonObject((Map<String, ?>) value).toString();
        }
        if (value.getClass().isArray()) {
            return "[bytes]";
        }
        if (value instanceof FixedBytes) {
            return "[fixed]";
        }
        return value.toString();
    }
    
}
