package unnamed;

/**
 * Notification poll record: one entry of PageData field 20 (getRules), written when a
 * notifications poll finishes.
 * Fields:
 * <ul>
 * <li>0: the poll result</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class DownloadRule extends BinaryMessage {
    public DownloadRule() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "DownloadRule".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        DownloadRule other = (DownloadRule) binaryMessage;
        PollOutcome f0 = BinaryMessage.mergeObjects((PollOutcome) other.getField(0), (PollOutcome) getField(0));
        if (f0 != null) {
            putObject(0, 1, f0);
        }
        return this;
    }
}
