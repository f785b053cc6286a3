/*
 * Channel codec for the NEWS_SOURCES push channel that decodes a NewsSources value from a stream
 * or a byte array in one fixed order: a primary pair list, a secondary pair list, then one
 * fallback pair. Each list is an int count followed by that many strings, each split into key and
 * value at the first separator. The default value has all three parts null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NewsSourcesCodec extends Channel
{
    public NewsSourcesCodec() {
        super(NewsSourcesCodec.TYPE, FeedCategory.Category.GENERAL, "newsSources", 0);
    }

    @Override
    public Object createDefault() {
        return new NewsSources();
    }

    @Override
    public Object readContent(final InputStream inputStream, final int formatVersion, final int contentLength) throws IOException {
        // formatVersion and contentLength are not used; the read order must match decode below.
        return new NewsSources(this.readSourcePairs(inputStream), this.readSourcePairs(inputStream), readSourcePair(inputStream));
    }

    @Override
    public Object decode(final byte[] array) throws IOException {
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        return new NewsSources(this.readSourcePairs(byteArrayInputStream), this.readSourcePairs(byteArrayInputStream), readSourcePair(byteArrayInputStream));
    }

    public final KeyValue[] readSourcePairs(final InputStream inputStream) throws IOException {
        // A negative count makes the array allocation throw NegativeArraySizeException.
        final int count = ByteUtils.readInt(inputStream);
        final KeyValue[] array = new KeyValue[count];
        int n = 0;
        for (int i = 0; i < count; ++i) {
            final KeyValue sourcePair = readSourcePair(inputStream);
            if (sourcePair != null) {
                array[n] = sourcePair;
                ++n;
            }
        }
        Object o;
        // Strings without a separator are dropped and the array is trimmed, so a count of 3 with
        // one bad string yields an array of 2.
        if (n < count) {
            o = new KeyValue[n];
            System.arraycopy(array, 0, o, 0, n);
        }
        else {
            o = array;
        }
        return (KeyValue[])o;
    }

    // Reads a "key:value" string; returns null when there is no separator
    public static KeyValue readSourcePair(final InputStream inputStream) throws IOException {
        final String line = ByteUtils.readString(inputStream);
        final int index = line.indexOf(58);
        if (index == -1) {
            // For the fallback pair this leaves NewsSources.fallback null.
            return null;
        }
        // Later separators stay in the value: "a:b:c" gives key "a" and value "b:c".
        return new KeyValue(line.substring(0, index), line.substring(index + 1));
    }

    public static final PushChannel TYPE;

    static {
        TYPE = PushChannel.NEWS_SOURCES;
    }

    public static class NewsSources
    {
        public final KeyValue[] primary;
        public final KeyValue[] secondary;
        public final KeyValue fallback;

        public NewsSources() {
            this.primary = null;
            this.secondary = null;
            this.fallback = null;
        }

        public NewsSources(KeyValue[] primary, KeyValue[] secondary, KeyValue fallback) {
            this.primary = primary;
            this.secondary = secondary;
            this.fallback = fallback;
        }
    }
}
