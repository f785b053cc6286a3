package unnamed;

/**
 * Consent record: field 48 of the request record. Fields: 0 consent granted, 1 ads allowed (Booleans).
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class TrustData extends BinaryMessage {
    public TrustData() {
        super(938, -1);
        for (int field = 0; field <= 1; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "TrustData".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        TrustData other = (TrustData) binaryMessage;
        for (int field = 0; field <= 1; field++) {
            Boolean value = BinaryMessage.mergeObjects((Boolean) other.getField(field), (Boolean) getField(field));
            if (value != null) {
                putObject(field, 1, value);
            }
        }
        return this;
    }
}
