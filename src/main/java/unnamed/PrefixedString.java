package unnamed;

/**
 * A string split into a known prefix kind and the value that follows the prefix.
 */
public class PrefixedString {

    public static enum Prefix {
        ANDROID_NEARBY("$androidnearby$"),

        LEGACY("");

        public final String prefix;

        Prefix(String prefix) {
            this.prefix = prefix;
        }
    }

    public final Prefix kind;
    public final String value;

    public PrefixedString(Prefix type, String value) {
        this.kind = type;
        this.value = value;
    }

    /**
     * Splits the known prefix off the given string; strings without it are kept whole as LEGACY.
     */
    public static PrefixedString parse(String wirePeerId) {
        PrefixedString peerId;
        // Only the Android-nearby prefix is checked; LEGACY's empty prefix is the fallback, not
        // something matched.
        String prefix = Prefix.ANDROID_NEARBY.prefix;
        if (wirePeerId.startsWith(prefix)) {
            // For example "$androidnearby$abc" becomes ANDROID_NEARBY with value "abc"; a null
            // argument throws.
            peerId = new PrefixedString(Prefix.ANDROID_NEARBY, wirePeerId.substring(prefix.length()));
        } else {
            peerId = new PrefixedString(Prefix.LEGACY, wirePeerId);
        }
        return peerId;
    }
}
