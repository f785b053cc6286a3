/*
 * Binary message with eight slots, 0 to 7, each registered empty at construction. Its merge fills
 * the slots from another message of the same class. Slot 0 holds a DownloadDialogType, slot 1 a
 * DownloadFileType, slots 2 to 6 Booleans and slot 7 a DownloadAction.
 */
package unnamed;

public class MergeableMessage extends BinaryMessage {
    public MergeableMessage() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
        putWithDefault(6, 0, false, null);
        putWithDefault(7, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 1070030102;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // other must be a MergeableMessage; any other BinaryMessage throws ClassCastException
        // here.
        MergeableMessage source = (MergeableMessage) other;
        // Each slot goes to mergeObjects with the source value first and this message's value
        // second. The result is written back only when it is non-null, so a null result leaves the
        // slot as it was.
        DownloadDialogType primary =
                (DownloadDialogType) BinaryMessage.mergeObjects(source.getField(0), getField(0));
        if (primary != null) {
            putObject(0, 1, primary);
        }

        DownloadFileType secondary =
                (DownloadFileType) BinaryMessage.mergeObjects(source.getField(1), getField(1));
        if (secondary != null) {
            putObject(1, 1, secondary);
        }

        Boolean flag =
                (Boolean) BinaryMessage.mergeObjects(source.getField(2), getField(2));
        if (flag != null) {
            putObject(2, 1, flag);
        }

        flag = (Boolean) BinaryMessage.mergeObjects(source.getField(3), getField(3));
        if (flag != null) {
            putObject(3, 1, flag);
        }

        flag = (Boolean) BinaryMessage.mergeObjects(source.getField(4), getField(4));
        if (flag != null) {
            putObject(4, 1, flag);
        }

        flag = (Boolean) BinaryMessage.mergeObjects(source.getField(5), getField(5));
        if (flag != null) {
            putObject(5, 1, flag);
        }

        flag = (Boolean) BinaryMessage.mergeObjects(source.getField(6), getField(6));
        if (flag != null) {
            putObject(6, 1, flag);
        }

        DownloadAction extra = (DownloadAction) BinaryMessage.mergeObjects(source.getField(7), getField(7));
        if (extra != null) {
            putObject(7, 1, extra);
        }

        // Returns this message itself, changed in place.
        return this;
    }
}
