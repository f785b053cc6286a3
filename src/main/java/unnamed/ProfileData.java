/*
 * Binary message with five fields, numbered 0 to 4, registered in the constructor with the flag
 * true and no default. mergeFrom passes each pair of values, the other message's first, through
 * pickLatest. Only non-null results are written back, each with presence 1, so a field with a null
 * result keeps its current value. A ClassCastException is thrown when the argument is another
 * message type.
 */
package unnamed;

public class ProfileData extends BinaryMessage {
    public ProfileData() {
        super(938, 1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
        putWithDefault(3, 0, true, null);
        putWithDefault(4, 0, true, null);
    }

    @Override
    public int getTypeId() {
        return -1225232763;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        BinaryMessage profileData = (ProfileData) binaryMessage;
        String str = pickLatest(profileData.getField(0), getField(0));
        if (str != null) {
            putObject(0, 1, str);
        }
        String str2 = pickLatest(profileData.getField(1), getField(1));
        if (str2 != null) {
            putObject(1, 1, str2);
        }
        String str3 = pickLatest(profileData.getField(2), getField(2));
        if (str3 != null) {
            putObject(2, 1, str3);
        }
        String str4 = pickLatest(profileData.getField(3), getField(3));
        if (str4 != null) {
            putObject(3, 1, str4);
        }
        String str5 = pickLatest(profileData.getField(4), getField(4));
        if (str5 != null) {
            putObject(4, 1, str5);
        }
        return this;
    }
}
