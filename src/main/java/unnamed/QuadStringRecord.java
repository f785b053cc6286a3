/*
 * BinaryMessage with four string fields, each registered with a null default in the constructor.
 */
package unnamed;

/**
 * Quad  (string, string, string, string) data record
 *
 */

public class QuadStringRecord extends BinaryMessage {

    @Override
    public int getTypeId() {
        return 1174664297;
    }

    public QuadStringRecord() {
        super(938, 1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
        putWithDefault(3, 0, true, null);
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage obj) {

        // For each field, pickLatest chooses between the other record's value and this one. A null
        // choice leaves the field unchanged, so merging only ever overwrites. obj must be a
        // QuadStringRecord, or the cast throws ClassCastException.
        String str0 = pickLatest(((QuadStringRecord) obj).getField(0), this.getField(0));
        if (str0 != null) {
            putObject(0, 1, str0);
        }
        String str1 = pickLatest(((QuadStringRecord) obj).getField(1), this.getField(1));
        if (str1 != null) {
            putObject(1, 1, str1);
        }
        String str2 = pickLatest(((QuadStringRecord) obj).getField(2), this.getField(2));
        if (str2 != null) {
            putObject(2, 1, str2);
        }
        String str3 = pickLatest(((QuadStringRecord) obj).getField(3), this.getField(3));
        if (str3 != null) {
            putObject(3, 1, str3);
        }
        return this;
    }
}
