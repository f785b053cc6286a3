/*
 * Push channel that carries the UA spoofing configuration as a list of strings. Whether the data
 * comes as a stream or as a byte array, readConfig reads a count and then that many string
 * entries. Only non-blank entries are kept, and the result is wrapped in an unmodifiable list.
 * With no usable data, the default is a config with an empty list.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UaSpoofingConfig extends Channel {
    public static final PushChannel SPOOFING_KIND = PushChannel.UA_SPOOFING;
    public static final Predicate2<Integer> IN_SHORT_RANGE;

    static {
        // Range filter built from bounds 0 and 32767 + 1, which limits the entry count read below.
        IN_SHORT_RANGE = ReadFilters.rangeFilter(0, 32767 + 1);
    }

    public UaSpoofingConfig() {
        super(SPOOFING_KIND, FeedCategory.Category.GENERAL, "spoofingConfig", 0);
    }

    /**
     * @return Default value if the Channel has no data, nor was able to parse incoming data.
     */
    @Override
    public Object createDefault() {
        return new SpoofingConfig(EmptyList2.INSTANCE);
    }

    @Override
    public Object readContent(InputStream input, int n2, int n3) {
        // The two int arguments are not used.
        return this.readConfig(input);
    }

    @Override
    public Object decode(byte[] data) {
        return this.readConfig(new ByteArrayInputStream(data));
    }

    public final SpoofingConfig readConfig(InputStream input) {
        // Reads the entry count, checked against IN_SHORT_RANGE, with 0 as the last argument.
        Object value = ReadFilters.readIfMatches(((IntSetting) ReadFilters.thirdOption).key, input, IN_SHORT_RANGE, 0);
        int size = ((Number) value).intValue();
        List<String> listBuilder = new ArrayList<>(size);
        int n = 1;
        // Runs the loop exactly size times; with size 0 no string is read and the list stays
        // empty.
        if (1 <= size) {
            while (true) {
                // Null and blank strings fail the predicate and are dropped, but still use up one
                // of the size reads.
                String string = ReadFilters.readIfMatches(((StringSetting) ReadFilters.stringOption).key, input, s -> s != null && NonBlankFilter.INSTANCE.apply(s), null);
                if (string != null) {
                    // For example, size 3 with one blank entry yields a list of two strings.
                    listBuilder.add(string);
                }
                if (n == size) {
                    break;
                }
                ++n;
            }
        }
        List list = Collections.unmodifiableList(listBuilder);
        return new SpoofingConfig(list);
    }
}
