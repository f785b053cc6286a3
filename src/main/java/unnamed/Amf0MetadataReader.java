/*
 * Parses the AMF0 script data of a media tag to pull out a stream duration. checkBody expects a
 * string name followed by an ECMA array. readAmfValue dispatches on a one-byte type code to
 * per-type readers, which recurse through objects and arrays while all advancing the one shared
 * ParsableByteArray. A positive "duration" entry, given in seconds, is kept in microseconds in
 * duration.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * AMF0 Metadata reader.
 */
public final class Amf0MetadataReader extends ChunkValidator {

    /**
     * Duration in microseconds; it keeps this initial value until an onMetaData entry holds a
     * positive duration.
     */
    public long duration = -9223372036854775807L;

    public Amf0MetadataReader() {
        super(new ExtractorTrackOutput());
    }

    /**
     * A type code not listed returns null without consuming any payload bytes, and the object and
     * array readers leave null values out.
     */
    public static Object readAmfValue(ParsableByteArray data, int type) {
        switch (type) {
            case 0:
                return readAmfDouble(data);
            case 1:
                return readAmfBoolean(data);
            case 2:
                return readAmfString(data);
            case 3:
                return readAmfObject(data);
            case 8:
                return readAmfEcmaArray(data);
            case 10:
                return readAmfStrictArray(data);
            case 11:
                return readAmfDate(data);
            default:
                return null;
        }
    }

    private static Double readAmfDouble(ParsableByteArray data) {
        return Double.longBitsToDouble(data.readLong());
    }

    private static Boolean readAmfBoolean(ParsableByteArray data) {
        // Only the byte value 1 gives true; 0 and every other value give false.
        return data.readUnsignedByte() == 1;
    }

    public static String readAmfString(ParsableByteArray data) {
        // Example: a length of 5 read when position is 10 yields bytes 10 to 14 and leaves
        // position at 15. start is captured before the skip, and the String constructor without a
        // charset decodes with the platform default.
        int length = data.readUnsignedShort();
        int start = data.position;
        data.skipBytes(length);
        return new String(data.data, start, length);
    }

    private static HashMap<String, Object> readAmfObject(
            ParsableByteArray data) {
        HashMap<String, Object> array = new HashMap<>();
        // Reads key and type pairs until the type byte is 9; the key read just before that marker
        // is discarded.
        while (true) {
            String key = readAmfString(data);
            int type = data.readUnsignedByte();
            if (type == 9) {
                break;
            }
            Object value = readAmfValue(data, type);
            if (value != null) {
                array.put(key, value);
            }
        }
        return array;
    }

    public static HashMap<String, Object> readAmfEcmaArray(
            ParsableByteArray data) {
        int count = data.readUnsignedIntToInt();
        HashMap<String, Object> array = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String key = readAmfString(data);
            Object value = readAmfValue(data, data.readUnsignedByte());
            if (value != null) {
                array.put(key, value);
            }
        }
        return array;
    }

    private static ArrayList<Object> readAmfStrictArray(ParsableByteArray data) {
        int count = data.readUnsignedIntToInt();
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Object value = readAmfValue(data, data.readUnsignedByte());
            if (value != null) {
                list.add(value);
            }
        }
        return list;
    }

    private static Date readAmfDate(ParsableByteArray data) {
        // The double is a millisecond count, truncated to a long for the Date.
        Date date = new Date((long) readAmfDouble(data).doubleValue());
        data.skipBytes(2); // Unused time zone offset
        return date;
    }

    @Override
    public boolean checkHeader(ParsableByteArray data) {
        // Accepts every header without reading from data.
        return true;
    }

    /**
     * Reads the duration from an "onMetaData" entry; always returns false.
     */
    @Override
    public boolean checkBody(ParsableByteArray data, long ignoredMediaTagTimestampUs) throws MediaParseException {
        // The name must be type 2, which readAmfValue reads as a string; any other leading byte
        // throws.
        if (data.readUnsignedByte() != 2) {
            throw new MediaParseException(null);
        }
        // The && chain short-circuits: a name other than onMetaData, or a following type other
        // than 8, stops parsing with the rest of the body unread.
        return "onMetaData".equals(readAmfString(data))
                && data.readUnsignedByte() == 8
                && processAmfMetadataEntry(readAmfEcmaArray(data));
    }

    /**
     * Returns false so that there is no need for media tags thereafter.
     */
    private boolean processAmfMetadataEntry(Map<String, Object> metadata) {
        if (metadata.containsKey("duration")) {
            Double durationSeconds = (Double) metadata.get("duration");
            if (durationSeconds > 0.0) {
                // Seconds to microseconds, for example 12.5 becomes 12,500,000; a zero or negative
                // duration leaves the field unchanged.
                duration = (long) (durationSeconds * 1000000L);
            }
        }
        return false;
    }
}
