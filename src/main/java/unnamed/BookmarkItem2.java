/*
 * Message type with one field; mergeFrom casts its argument, merges that message's field 0 with
 * this one's and stores any non-null result.
 */
package unnamed;

public class BookmarkItem2 extends BinaryMessage {
    public BookmarkItem2() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 1320077238;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage p) {
        FieldValue merged = BinaryMessage.mergeObjects(((BookmarkItem2) p).getField(0), getField(0));
        if (merged != null) {
            putObject(0, 1, merged);
        }
        return this;
    }
}
