/*
 * A SizedStreamReader that carries a log tag; its LoggingOutputStream collects bytes in memory
 * and, on close, writes them all to FeedCategory under GENERAL with that tag.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class LogTaggedBase<T extends StreamDecoder> extends SizedStreamReader<T> {

    public class LoggingOutputStream extends ByteArrayOutputStream {
        public LoggingOutputStream() {}

        @Override
        public void close() throws IOException {
            FeedCategory.writeBytes(FeedCategory.Category.GENERAL, tag, toByteArray());
        }
    }

    public final String tag;

    public LogTaggedBase(int parentTag, String logTag) {
        super(parentTag);
        tag = logTag;
    }
}
