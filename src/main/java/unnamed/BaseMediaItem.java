package unnamed;

/**
 * Common base of the feed's media entries (articles, requests, media files). It holds the two
 * modes that an entry is shown in: how its page opens and which image variant it shows.
 */
public abstract class BaseMediaItem {

    /** How an article page opens; {@link #value} is the name used in payloads and bundles. */
    public enum OpenType {
        AUTO("auto"),
        ORIGINAL("original"),
        TRANSCODED("transcoded");

        public final String value;

        OpenType(String value) {
            this.value = value;
        }

        /** The type whose value equals {@code value}; null or unknown values give AUTO. */
        public static OpenType fromString(String value) {
            for (OpenType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return AUTO;
        }
    }

    /** Which image variant an entry shows; {@link #value} is the code stored in the feed cache. */
    public enum ImageTypeValue {
        NONE(0),
        AUTO(1),
        ORIGINAL(2),
        TRANSCODED(3);

        public final int value;

        ImageTypeValue(int value) {
            this.value = value;
        }
    }
}
