/*
 * Channel type that both sends and receives, with a shared default buffer size read from a bounded
 * system property.
 */
package unnamed;

public interface BufferedChannel<E> extends SendChannel<E>, ChannelReceiver<E> {
    BufferDefaults DEFAULTS = BufferDefaults.INSTANCE;

    static final class BufferDefaults {
        public static final BufferDefaults INSTANCE = new BufferDefaults();
        /**
         * Reads the named property, falling back to 64 and bounded between 1 and 2147483646.
         */
        public static final int DEFAULT_BUFFER_SIZE = CoroutineBuilders.readIntProperty("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);

        private BufferDefaults() {
        }
    }
}
