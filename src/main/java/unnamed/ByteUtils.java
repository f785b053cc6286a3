package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.installreferrer.api.InstallReferrerClient;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and writes the big-endian values of the app's stored and pushed binary files, and
 * mirrors views for right-to-left locales.
 *
 * Strings are a two-byte length followed by that many UTF-8 bytes; a length of 0xffff stands for
 * null.
 */
public final class ByteUtils {
    /**
     * Whether the locale the app started in is written right to left.
     */
    /** Whether ad descriptions are aligned to the left (set by the host app). */
    public static boolean alignLeft;

    public static boolean isRtl =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

    /**
     * The languages offered first in the language list; filled by Localize on first use.
     */
    public static String[] suggestedLanguages;

    /**
     * The install referrer client while its connection is open: startup sets it, and the listener
     * closes and drops it once the referrer was read.
     */
    public static InstallReferrerClient installReferrerClient;

    /** The tabs that the legacy session parser (TabStateParser) has read. */
    public static final TabManager.SessionData tabs = new TabManager.SessionData();

    private ByteUtils() {
    }

    public static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    public static int readShort(InputStream in) throws IOException {
        return (readByte(in) << 8) | readByte(in);
    }

    public static int readInt(InputStream in) throws IOException {
        return (readByte(in) << 24) | (readByte(in) << 16) | (readByte(in) << 8) | readByte(in);
    }

    public static int readUnsignedByte(InputStream in) throws IOException {
        return readByte(in);
    }

    public static int readUnsignedShort(InputStream in) throws IOException {
        return readShort(in);
    }

    public static long readUnsignedInt(InputStream in) throws IOException {
        return readInt(in) & 0xffffffffL;
    }

    /**
     * The big-endian int of the four bytes.
     */
    public static int toInt(byte b0, byte b1, byte b2, byte b3) {
        return ((b0 & 0xff) << 24) | ((b1 & 0xff) << 16) | ((b2 & 0xff) << 8) | (b3 & 0xff);
    }

    public static boolean getBit(byte b, int bit) {
        return (b & (1 << bit)) != 0;
    }

    public static boolean isNonZero(Map.Entry<?, Integer> entry) {
        return entry.getValue() != 0;
    }

    public static byte setBit(byte b, int bit, boolean value) {
        return (byte) (value ? b | (1 << bit) : b & ~(1 << bit));
    }

    /**
     * A copy of length bytes of data from offset.
     */
    public static byte[] copyRange(byte[] data, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        return copy;
    }

    public static long readLong(InputStream in) throws IOException {
        return ((long) readInt(in) << 32) | (readInt(in) & 0xffffffffL);
    }

    /**
     * The byte length of a record or field payload: a four-byte int.
     */
    public static int readLength(InputStream in) throws IOException {
        return readInt(in);
    }

    public static boolean readBoolean(InputStream in) throws IOException {
        return readByte(in) != 0;
    }

    /**
     * A count of one byte, 0 to 255.
     */
    public static int readByteCount(InputStream in) throws IOException {
        return readByte(in);
    }

    /**
     * A count of records: two bytes, 0 to 65535.
     */
    public static int readCount(InputStream in) throws IOException {
        return readShort(in);
    }

    /**
     * The number of patterns of one record: one byte.
     */
    public static int readPatternCount(InputStream in) throws IOException {
        return readByte(in);
    }

    /**
     * The flag byte of one record.
     */
    public static int readFlags(InputStream in) throws IOException {
        return readByte(in);
    }

    public static byte[] readBytes(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        byte[] bytes = new byte[length];
        int offset = 0;
        while (offset < length) {
            int n = in.read(bytes, offset, length - offset);
            if (n < 0) {
                throw new EOFException();
            }
            offset += n;
        }
        return bytes;
    }

    public static String readString(InputStream in) throws IOException {
        int length = readShort(in);
        if (length == 0xffff) {
            return null;
        }
        return new String(readBytes(in, length), StandardCharsets.UTF_8);
    }

    /** The ISO-8859-1 string of length bytes of data from offset (an ID3 frame id). */
    public static String readString(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.ISO_8859_1);
    }

    /** Writes the characters start to end of value as ISO-8859-1 bytes into dest from destOffset. */
    public static void writeString(String value, int start, int end, byte[] dest, int destOffset)
            throws UnsupportedEncodingException {
        byte[] bytes = value.substring(start, end).getBytes("ISO-8859-1");
        System.arraycopy(bytes, 0, dest, destOffset, bytes.length);
    }

    public static void writeInt(OutputStream out, int value) throws IOException {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static void writeString(OutputStream out, String value) throws IOException {
        if (value == null) {
            out.write(0xff);
            out.write(0xff);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length >= 0xffff) {
            throw new IOException("String too long: " + bytes.length + " bytes");
        }
        out.write(bytes.length >>> 8);
        out.write(bytes.length);
        out.write(bytes);
    }

    /**
     * Swaps the left and right padding of the view.
     */
    public static void mirrorView(View view) {
        view.setPadding(view.getPaddingRight(), view.getPaddingTop(), view.getPaddingLeft(), view.getPaddingBottom());
    }

    /**
     * Swaps the left and right margins, and the left and right gravity where the parameters have
     * one.
     */
    public static void mirrorLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            int left = margins.leftMargin;
            margins.leftMargin = margins.rightMargin;
            margins.rightMargin = left;
        }
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) params;
            linear.gravity = mirrorGravity(linear.gravity);
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) params;
            frame.gravity = mirrorGravity(frame.gravity);
        }
    }

    /**
     * How many bytes undoing ID3 unsynchronisation drops from the data: each 0x00 that follows a
     * 0xFF and comes before a byte with its top three bits set, or before another 0x00.
     */
    public static int findOffset(byte[] data) {
        int count = 0;
        for (int i = 0; i + 2 < data.length; i++) {
            if ((data[i] & 0xff) == 0xff && data[i + 1] == 0
                    && ((data[i + 2] & 0xe0) == 0xe0 || data[i + 2] == 0)) {
                count++;
            }
        }
        return count;
    }

    /** Whether the view has been through a layout since it was last attached. */
    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }

    /** A view that is not visible is gone: it takes no space in the layout. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** An empty map keyed by ad space type. */
    public static Map<AdSpaceType, Integer> newEnumMap() {
        return new EnumMap<>(AdSpaceType.class);
    }

    /** A count of 0 for every ad space type. */
    public static Map<AdSpaceType, Integer> newSpaceCounts() {
        Map<AdSpaceType, Integer> counts = newEnumMap();
        for (AdSpaceType type : AdSpaceType.values()) {
            counts.put(type, 0);
        }
        return counts;
    }

    /** The first config of the list for the ad space type, or null when it has none. */
    public static SpaceConfig findSpaceConfig(List<SpaceConfig> configs, AdSpaceType type) {
        for (SpaceConfig config : configs) {
            if (config.value == type) {
                return config;
            }
        }
        return null;
    }

    /** A hidden view keeps its place in the layout but is not drawn. */
    public static void setViewHidden(View view, boolean hidden) {
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /** The HTTP status of the connection's response, or -1 for a connection that is not HTTP. */
    public static int getResponseCode(URLConnection connection) throws IOException {
        return connection instanceof HttpURLConnection
                ? ((HttpURLConnection) connection).getResponseCode() : -1;
    }

    /** The body of an HTTP error response, or null when there is none. */
    public static InputStream getErrorStream(URLConnection connection) {
        return connection instanceof HttpURLConnection
                ? ((HttpURLConnection) connection).getErrorStream() : null;
    }

    public static void setRequestMethod(URLConnection connection, String method) throws ProtocolException {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(method);
        }
    }

    public static void disconnect(URLConnection connection) {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    static int mirrorGravity(int gravity) {
        if (gravity == -1) {
            return gravity;
        }
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            return (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.RIGHT;
        }
        if (horizontal == Gravity.RIGHT) {
            return (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.LEFT;
        }
        return gravity;
    }

    /** An optional int: a flag byte, then the int when the flag is set. */
    public static Integer readNumber(InputStream in) throws IOException {
        return readBoolean(in) ? readInt(in) : null;
    }

    /**
     * An old record store record: its data, the UTF-8 name, then the name's byte length in two
     * bytes.
     */
    public static boolean isValidRecord(byte[] record) {
        return record != null && record.length >= 2 && nameLength(record) <= record.length - 2;
    }

    public static int getNameOffset(byte[] record) {
        return record.length - 2 - nameLength(record);
    }

    public static String readName(byte[] record, int offset) {
        return new String(record, offset, record.length - 2 - offset, StandardCharsets.UTF_8);
    }

    static int nameLength(byte[] record) {
        return ((record[record.length - 2] & 0xff) << 8) | (record[record.length - 1] & 0xff);
    }

    /** The engines parseSearchEngines reads; SearchEngineLoader sets and clears it. */
    public static List<EngineEntry> parsedSearchEngines;

    /** A two-byte count, then each engine's name, url and icon. */
    public static void parseSearchEngines(DataReader reader) throws IOException {
        int count = reader.readUInt16();
        for (int i = 0; i < count; i++) {
            String name = reader.readString();
            String url = reader.readString();
            String icon = reader.readString();
            parsedSearchEngines.add(new EngineEntry(name, url, icon));
        }
    }

    /** The state checks registered for the context's activity (see StateCheckRegistry). */
    public static StateObserver getStateObserver(Context context) {
        return StateCheckRegistry.from(context);
    }

    public static int dpToPx(float dp, Context context) {
        return ViewUtils.dpToPx(dp, context.getResources());
    }
}
