package unnamed;

/**
 * A nested message of the stats records (PageData field 4 (list)). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class SearchEngineRef extends BinaryMessage {
    public SearchEngineRef() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "SearchEngineRef".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
