package unnamed;

/** The mask group key of the video theater's publisher rows. */
public final class PublisherMask {
    public static String get() {
        return "publisher";
    }
}
