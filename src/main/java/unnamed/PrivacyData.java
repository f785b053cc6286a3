package unnamed;

/**
 * Favorite bar action record: one entry of PageData field 30 (getFooters).
 * Fields:
 * <ul>
 * <li>0: the action taken on the favorite bar</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class PrivacyData extends BinaryMessage {
    public PrivacyData() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "PrivacyData".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        PrivacyData other = (PrivacyData) binaryMessage;
        FavoriteBarAction f0 = BinaryMessage.mergeObjects((FavoriteBarAction) other.getField(0), (FavoriteBarAction) getField(0));
        if (f0 != null) {
            putObject(0, 1, f0);
        }
        return this;
    }
}
