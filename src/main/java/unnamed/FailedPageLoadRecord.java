package unnamed;

/**
 * Record of a page load that failed (from FailedPageLoadEvent), added to field 1 of the session's
 * failed-load container. Fields:
 * <ul>
 * <li>0: host of the failed URL (set only for some error kinds)</li>
 * <li>1: whether the host is the selected feed provider's host</li>
 * <li>2: stored index of the URL</li>
 * <li>3: error type (IntValueEnum3)</li>
 * <li>4: network info at the time of the failure (a nested message)</li>
 * <li>5: load state (IntValueEnum5)</li>
 * <li>6: status code</li>
 * <li>7: private-mode state</li>
 * <li>8: connection mode</li>
 * </ul>
 * The value types of fields 7 and 8 are not named by the caller yet, so they are kept as plain
 * objects. The tag (938) is the one the stats records share; the type id is the hash of the
 * name, as no recorded id is known.
 */
public class FailedPageLoadRecord extends BinaryMessage {
    public FailedPageLoadRecord() {
        super(938, -1);
        for (int field = 0; field <= 8; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "FailedPageLoadRecord".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's; the network info (field 4)
     * merges as a nested message.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        for (int field = 0; field <= 8; field++) {
            Object merged = field == 4
                    ? BinaryMessage.mergeMessages((BinaryMessage) other.getField(4), (BinaryMessage) getField(4))
                    : BinaryMessage.mergeObjects(other.getField(field), getField(field));
            if (merged != null) {
                putObject(field, 1, merged);
            }
        }
        return this;
    }
}
