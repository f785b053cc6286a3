/*
 * Converts navigation history to and from a Bundle. saveState stores one byte array per entry
 * under "history" and the current index under "index". Entries with saved view state keep those
 * bytes. Every other entry gets a record built with ByteWriter from its URL and title. decodeState
 * copies the stored arrays back into a caller-supplied array.
 */
package unnamed;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryBundleSerializer implements StateSaver {

    @Override
    public Bundle saveState(NavigationHistory history) {
        int historySize = history.getCount();
        ArrayList<byte[]> entries = new ArrayList<byte[]>(historySize);

        for (int i = 0; i < historySize; ++i) {
            HistoryEntry item = history.getEntry(i);

            // Saved view state is reused unchanged. Only entries without it get a synthesized
            // record.
            if (item.getViewState() != null) {
                entries.add(item.getViewState());
            } else {
                ByteWriter writer = new ByteWriter();
                String url = item.getUrl();
                // URLs that pass isOperauiUrl are replaced by generated start-page HTML before
                // writing.
                if (UrlUtils.isOperauiUrl(url)) {
                    url = WebViewHelper.buildStartPageHtml(url);
                }

                // Record order: url twice, title, "text/html", two empty strings, two float bits,
                // three ints, one single byte, one int. A reader depends on this exact sequence.
                writer.writeString(url);
                writer.writeString(url);
                writer.writeString(item.getTitle());
                writer.writeString("text/html");
                writer.writeString("");
                writer.writeString("");
                // floatToIntBits(0.0f) is 0, so each of these writes four zero bytes.
                writer.writeInt(Float.floatToIntBits(0.0f));
                writer.writeInt(Float.floatToIntBits(0.0f));
                writer.writeInt(0);
                writer.writeInt(0);
                writer.writeInt(0);
                // This writes one byte, not a four-byte int.
                writer.buffer.write(0);
                writer.writeInt(0);
                entries.add(writer.buffer.toByteArray());
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("index", history.getCurrentIndex());
        // ArrayList is Serializable, which putSerializable requires.
        bundle.putSerializable("history", entries);
        return bundle;
    }

    @Override
    public void decodeState(Bundle bundle, int count, byte[][] dest) {
        // Without the key, dest is left as it was.
        if (!bundle.containsKey("history")) {
            return;
        }

        List<byte[]> entries = null;

        try {
            // A value of the wrong type is treated like a missing one, and dest stays unchanged.
            entries = (List) bundle.getSerializable("history");
        } catch (ClassCastException e) {
            entries = null;
        }

        if (entries != null) {
            // The loop is bounded by dest.length, not count. The stored list must hold at least
            // that many arrays, or get throws IndexOutOfBoundsException.
            for (int i = 0; i < dest.length; i++) {
                dest[i] = entries.get(i);
            }
        }
    }

    public static class ByteWriter {
        public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        // Writes the value as four little-endian bytes.
        public final void writeInt(int value) {
            // write(int) keeps only the low 8 bits of each shift. For example, 300 produces 0x2C,
            // 0x01, 0x00, 0x00.
            buffer.write(value);
            buffer.write(value >> 8);
            buffer.write(value >> 16);
            buffer.write(value >> 24);
        }

        public final void writeString(String value) {
            // Null and empty both become a zero length with no bytes, so a reader cannot tell them
            // apart.
            if (value == null || value.length() <= 0) {
                writeInt(0);
            } else {
                try {
                    // The length prefix counts UTF-8 bytes, not characters: "é" is written as
                    // length 2 followed by 2 bytes.
                    byte[] bytes = value.getBytes("UTF-8");
                    writeInt(bytes.length);
                    buffer.write(bytes);
                } catch (IOException e) {
                }
            }
        }
    }
}
