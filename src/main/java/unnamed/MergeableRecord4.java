/*
 * Three-field binary message whose fields 0 to 2 start with defaults and are merged field by field
 * from another message of the same class.
 */
package unnamed;

public class MergeableRecord4 extends BinaryMessage {
    @Override // unnamed.BinaryMessage
    public int getTypeId() {
        return -1678785472;
    }

    public MergeableRecord4() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    @Override // unnamed.BinaryMessage
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        // A field takes the merged value only when the merge gives non-null, so a field absent
        // from both messages keeps its default. Field 1 merges as a nested message, fields 0 and 2
        // as plain objects, and any other message type fails the cast.
        MergeableRecord4 other = (MergeableRecord4) binaryMessage;
        EnumCode enumCode = (EnumCode) BinaryMessage.mergeObjects(other.getField(0), getField(0));
        if (enumCode != null) {
            putObject(0, 1, enumCode);
        }
        LongPairRecord longPairRecord = (LongPairRecord) BinaryMessage.mergeMessages((BinaryMessage) other.getField(1), (BinaryMessage) getField(1));
        if (longPairRecord != null) {
            putObject(1, 1, longPairRecord);
        }
        ValueEnum2 valueEnum2 = (ValueEnum2) BinaryMessage.mergeObjects(other.getField(2), getField(2));
        if (valueEnum2 != null) {
            putObject(2, 1, valueEnum2);
        }
        return this;
    }
}
