/*
 * Binary message with four fields: two Long counters that default to 0, a third value and a nested
 * IndexedRecord. When merging, fields 0 and 1 are combined through addLongs, field 2 through
 * pickLatest and field 3 through mergeMessages.
 */
package unnamed;

public class Comment extends BinaryMessage {

    public Comment() {
        super(938, 1);
        Long o = 0L;
        putWithDefault(0, -1, false, o);
        putWithDefault(1, -1, false, o);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
    }

    /**
     * The factory is only checked for null. The new record is built with its own constructor,
     * stored under field 3 and read back, so the caller gets the stored instance.
     */
    public IndexedRecord getOptionalMessage(ComponentFactory2 defaultFactory) {
        IndexedRecord m = (IndexedRecord) getField(3);
        if (m != null) {
            return m;
        }
        if (defaultFactory == null) {
            throw new NullPointerException();
        }
        putObject(3, 1, new IndexedRecord());
        return (IndexedRecord) getField(3);
    }

    @Override
    public void onBeforeWrite() {
        // Both counters are passed to requireField each time before a write.
        requireField(0);
        requireField(1);
    }

    @Override
    public int getTypeId() {
        return 798506743;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // other must be a Comment, or this cast throws ClassCastException.
        Comment typedOther = (Comment) other;
        Long i = BinaryMessage.addLongs((Long) typedOther.getField(0), (Long) getField(0));
        // A null combined value leaves the field as it was.
        if (i != null) {
            putObject(0, -1, i);
        }
        i = BinaryMessage.addLongs((Long) typedOther.getField(1), (Long) getField(1));
        if (i != null) {
            putObject(1, -1, i);
        }
        Long j = BinaryMessage.pickLatest(typedOther.getField(2), getField(2));
        if (j != null) {
            putObject(2, 1, j);
        }
        IndexedRecord k = (IndexedRecord) BinaryMessage.mergeMessages((BinaryMessage) typedOther.getField(3), (BinaryMessage) getField(3));
        if (k != null) {
            putObject(3, 1, k);
        }
        return this;
    }
}
