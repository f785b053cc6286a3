package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The server's switch for offering media downloads from pages: a set of flags, one for each way
 * of showing pages (1 WebView direct, 2 WebView with Turbo, 4 OBML). Off everywhere until the
 * server says otherwise.
 */
public class MediaLinksChannel extends Channel<MediaLinksChannel.Flags> {
    public static final PushChannel type = PushChannel.MEDIA_LINKS;

    public static final LazyValue<MediaLinksChannel> instance = new LazyValue<MediaLinksChannel>() {
        @Override
        public MediaLinksChannel compute() {
            return (MediaLinksChannel) Channel.getInstance(type, MediaLinksChannel::new);
        }
    };

    public static class Flags {
        public final int bits;

        public Flags(int bits) {
            this.bits = bits;
        }

        public boolean has(int flag) {
            return (bits & flag) != 0;
        }
    }

    public MediaLinksChannel() {
        super(type, FeedCategory.Category.GENERAL, "medialinks", 0);
    }

    public Flags getFlags() {
        return get();
    }

    @Override
    public Flags createDefault() {
        return new Flags(0);
    }

    @Override
    public Flags readContent(InputStream inputStream, int formatVersion, int contentLength) throws IOException {
        return new Flags(ByteUtils.readInt(inputStream));
    }

    @Override
    public Flags decode(byte[] bytes) throws IOException {
        return readContent(new ByteArrayInputStream(bytes), 0, bytes.length);
    }
}
