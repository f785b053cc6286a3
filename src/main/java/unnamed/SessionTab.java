package unnamed;

/**
 * Search tab record: field 0 of the session's search record. Field 0 counts the favorite clicks
 * that open a search page (Long).
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class SessionTab extends BinaryMessage {
    public SessionTab() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "SessionTab".hashCode();
    }

    /** Merges other into this record and returns this record: the counts are added. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        SessionTab other = (SessionTab) binaryMessage;
        Long count = BinaryMessage.addLongs((Long) other.getField(0), (Long) getField(0));
        if (count != null) {
            putObject(0, 1, count);
        }
        return this;
    }
}
