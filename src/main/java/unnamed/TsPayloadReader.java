package unnamed;

/**
 * Reads the payloads of a transport stream; holds what its readers are set up with.
 */
public interface TsPayloadReader {
    /** One DVB subtitle service of a stream. */
    final class DvbSubtitleInfo {
        public final String language;
        public final byte[] initializationData;

        public DvbSubtitleInfo(String language, byte[] initializationData) {
            this.language = language;
            this.initializationData = initializationData;
        }
    }
}
