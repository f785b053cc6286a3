package unnamed;

import java.util.Map;

/**
 * Client record: field 5 of the request record (ClientInfo, BinaryOSPTracking's copy).
 * Fields:
 * <ul>
 * <li>0: ad blocking forced (Boolean)</li>
 * <li>1: version record (TextFieldRecord)</li>
 * <li>2: install referrer record (AccountCredentials)</li>
 * <li>3: string map</li>
 * <li>4, 5, 8, 9 (OS name), 10 (OS release), 13 (build type): strings</li>
 * <li>6, 11, 14: nested records; 7: priority level; 12: screen record (OptionRecord)</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class AccountData extends BinaryMessage {
    public static final int FIELD_COUNT = 15;

    public AccountData() {
        super(938, -1);
        for (int field = 0; field < FIELD_COUNT; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "AccountData".hashCode();
    }

    public void putString(int field, String value) {
        putObject(field, value != null ? 1 : 0, value);
    }

    /**
     * Merges other into this record and returns this record: nested records and maps are merged,
     * for other fields a present value of this record wins over other's.
     */
    @Override
    @SuppressWarnings("unchecked")
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        AccountData other = (AccountData) binaryMessage;
        for (int field = 0; field < FIELD_COUNT; field++) {
            Object mine = getField(field);
            Object theirs = other.getField(field);
            Object merged;
            if (mine instanceof BinaryMessage && theirs instanceof BinaryMessage) {
                merged = BinaryMessage.mergeMessages((BinaryMessage) theirs, (BinaryMessage) mine);
            } else if (mine instanceof Map && theirs instanceof Map) {
                merged = BinaryMessage.mergeStringMaps((Map<String, Object>) theirs, (Map<String, Object>) mine);
            } else {
                merged = BinaryMessage.mergeObjects(theirs, mine);
            }
            if (merged != null) {
                putObject(field, field == 0 ? -1 : 1, merged);
            }
        }
        return this;
    }
}
