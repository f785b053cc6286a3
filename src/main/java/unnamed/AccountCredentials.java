package unnamed;

/**
 * Install referrer record: field 2 of the client record (AccountData).
 * Fields (strings): 0 campaign, 1 source, 2 medium, 3 term, 4 content.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class AccountCredentials extends BinaryMessage {
    public AccountCredentials() {
        super(938, -1);
        for (int field = 0; field <= 4; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "AccountCredentials".hashCode();
    }

    /** The flag is 1 only when a value is present. */
    public void setField(int field, String value) {
        putObject(field, value != null ? 1 : 0, value);
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        AccountCredentials other = (AccountCredentials) binaryMessage;
        for (int field = 0; field <= 4; field++) {
            String value = BinaryMessage.mergeObjects((String) other.getField(field), (String) getField(field));
            if (value != null) {
                putObject(field, 1, value);
            }
        }
        return this;
    }
}
