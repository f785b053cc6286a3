/*
 * A binary message with three fields, numbered 0 to 2, each registered with a default value in the
 * constructor. mergeFrom combines each field of the other message with this one's, stores any
 * non-null result, and returns this.
 */
package unnamed;

public class PageTable extends BinaryMessage {
    public PageTable() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 2009310676;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        // The cast throws ClassCastException if a message of another type is passed.
        PageTable other = (PageTable) binaryMessage;
        DownloadStatus mergeObjects = BinaryMessage.mergeObjects(other.getField(0), getField(0));
        if (mergeObjects != null) {
            putObject(0, 1, mergeObjects);
        }
        // Field 1 holds a nested message, so it is merged as a message rather than as a plain
        // object.
        LongPairRecord longPairRecord = (LongPairRecord) BinaryMessage.mergeMessages((BinaryMessage) other.getField(1), (BinaryMessage) getField(1));
        if (longPairRecord != null) {
            putObject(1, 1, longPairRecord);
        }
        ValueEnum2 mergeObjects2 = BinaryMessage.mergeObjects(other.getField(2), getField(2));
        if (mergeObjects2 != null) {
            putObject(2, 1, mergeObjects2);
        }
        return this;
    }
}
