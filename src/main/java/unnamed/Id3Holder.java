package unnamed;

/**
 * The tagger that startup registers on the event bus, kept so that it is registered once.
 */
public final class Id3Holder {
    public static Id3Tagger instance;
}
