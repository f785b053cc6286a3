package unnamed;

/**
 * Per-item content counts (content stats map 0): 0 impressions, 1 clicks.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class FolderEntry extends BinaryMessage {
    public FolderEntry() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "FolderEntry".hashCode();
    }

    /** The counts of both are added, key by key. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        addCounts(binaryMessage);
        return this;
    }
}
