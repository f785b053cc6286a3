package unnamed;

/**
 * Favorite bar switch record: one entry of PageData field 29 (getLabels), written when the
 * favorite bar is switched on or off.
 * Fields:
 * <ul>
 * <li>0: whether the bar is on</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class PrivacyFlag extends BinaryMessage {
    public PrivacyFlag() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "PrivacyFlag".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        PrivacyFlag other = (PrivacyFlag) binaryMessage;
        Boolean f0 = BinaryMessage.mergeObjects((Boolean) other.getField(0), (Boolean) getField(0));
        if (f0 != null) {
            putObject(0, 1, f0);
        }
        return this;
    }
}
