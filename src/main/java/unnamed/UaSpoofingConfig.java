package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public final class UaSpoofingConfig extends Channel {
    public static final PushChannel SPOOFING_KIND = PushChannel.UA_SPOOFING;
    public static final ValueFilter<Integer> IN_SHORT_RANGE;

    static {
        // Entry counts above 32767 are rejected when reading the config.
        IN_SHORT_RANGE = IoReader.inRange(0, 32767);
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
    public Object read(InputStream input, int n2, int n3) {
        return this.readConfig(input);
    }

    @Override
    public Object parse(byte[] data) {
        return this.readConfig(new ByteArrayInputStream(data));
    }

    public final SpoofingConfig readConfig(InputStream input) {
        // Reads the entry count as an unsigned int limited to 0..32767.
        Object value = IoReader.read(((IntReaderImpl) IoReader.UNSIGNED_INT).delegate, input, IN_SHORT_RANGE, 0);
        int size = ((Number) value).intValue();
        ListBuilder listBuilder = new ListBuilder(size);
        int n = 1;
        // With a count of 0 the loop is skipped and an empty list results.
        if (1 <= size) {
            while (true) {
                String string = (String) IoReader.readNullable(((StringReaderImpl) IoReader.STRING).delegate, input, NonBlankFilter.INSTANCE, null);
                // Blank or null entries still consume a slot but are not added, so the list may be
                // shorter than the count.
                if (string != null) {
                    listBuilder.add(string);
                }
                if (n == size) {
                    break;
                }
                ++n;
            }
        }
        List list = CoroutineBuilders.buildList(listBuilder);
        return new SpoofingConfig(list);
    }
}
