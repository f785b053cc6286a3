package unnamed;

/**
 * The nested message of a bookmark record (BookmarkItem field 8, the magic folder index). Its own
 * fields are not known, so it carries none and merges as an empty message. Its type id is the hash
 * of its name, as no recorded id is known.
 */
public class EmbeddedMessage extends BinaryMessage {
    public EmbeddedMessage() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "EmbeddedMessage".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
