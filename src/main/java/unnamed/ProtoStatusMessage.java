/*
 * Five-field binary message. Its mergeFrom sets each field to the value picked from the source and
 * this message, and skips fields where the pick is null.
 */
package unnamed;

/**
 * Status message with three boolean fields (0-2) and two string fields (3, 4).
 */
public class ProtoStatusMessage extends BinaryMessage {

    public ProtoStatusMessage() {
        super(938, 1);
        // Registers each of the five fields with the same arguments: 0, true and null.
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
        putWithDefault(3, 0, true, null);
        putWithDefault(4, 0, true, null);
    }

    /**
     * Fields 3 and 4 are marked unset when the value is null.
     */
    public void setStringValue(int idx, String value) {
        switch (idx) {
            case 3:
                // For fields 3 and 4 the second argument is 1 for a non-null value and 0 for null.
                // Any other index gets 1, even with null.
                putObject(idx, (value != null) ? 1 : 0, value);
                return;
            case 4:
                putObject(idx, (value != null) ? 1 : 0, value);
                return;
        }
        putObject(idx, 1, value);
    }

    @Override
    public int getTypeId() {
        // Fixed type identifier returned for every instance.
        return -1388962835;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage from) {
        // The source must be a ProtoStatusMessage, or the cast throws ClassCastException.
        ProtoStatusMessage src = (ProtoStatusMessage) from;
        Boolean p0 = pickLatest(src.getField(0), getField(0));
        // A null pick leaves the field as it is rather than clearing it.
        if (p0 != null) putObject(0, 1, p0);
        Boolean p1 = pickLatest(src.getField(1), getField(1));
        if (p1 != null) putObject(1, 1, p1);
        Boolean p2 = pickLatest(src.getField(2), getField(2));
        if (p2 != null) putObject(2, 1, p2);
        String p3 = pickLatest(src.getField(3), getField(3));
        if (p3 != null) putObject(3, 1, p3);
        String p4 = pickLatest(src.getField(4), getField(4));
        if (p4 != null) putObject(4, 1, p4);
        return this;
    }
}
