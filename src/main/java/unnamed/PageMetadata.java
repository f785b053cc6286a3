package unnamed;

import java.util.ArrayList;

/**
 * Page records kept in lists (PageData field 10): 3 and 15 messages, 11 reader mode events,
 * 12 reader mode answers, 14 update notifications, 16 nested records.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class PageMetadata extends BinaryMessage {
    public PageMetadata() {
        super(938, -1);
        putWithDefault(3, 0, false, null);
        putWithDefault(11, 0, false, null);
        putWithDefault(12, 0, false, null);
        putWithDefault(14, 0, false, null);
        putWithDefault(15, 0, false, null);
        putWithDefault(16, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "PageMetadata".hashCode();
    }

    /** Stores list in field under tag, so later additions to the list land in this record. */
    public void collectInto(int field, int tag, ArrayList list) {
        putObject(field, tag, list);
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 3, 11, 12, 14, 15, 16);
        return this;
    }
}
