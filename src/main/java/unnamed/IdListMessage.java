/*
 * Binary message with a string status at field 0, a list of long ids at field 1 and a long next
 * offset at field 2. getIdList exposes the list read-only, and mergeFrom folds another message of
 * this type into this one, field by field.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class IdListMessage extends BinaryMessage {

    public static final int TYPE_ID = -871521910;

    public IdListMessage() {
        super(938, -1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
    }

    public List<Long> getIdList() {
        List<Long> list = (List<Long>) getField(1);
        // Returns null, not an empty list, when field 1 was never set.
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage msg) {
        // Throws ClassCastException if msg is of another message type.
        IdListMessage list = (IdListMessage) msg;
        String status = BinaryMessage.mergeObjects(list.getField(0), this.getField(0));
        // Each field is written only when its merge helper returns non-null; otherwise it is left
        // as it was.
        if (status != null) {
            putObject(0, 1, status);
        }
        List<Long> idList = BinaryMessage.concatLists((List<Long>) list.getField(1), (List<Long>) this.getField(1));
        if (idList != null) {
            putObject(1, 1, idList);
        }
        Long nextOffset = BinaryMessage.addLongs((Long) list.getField(2), (Long) this.getField(2));
        if (nextOffset != null) {
            putObject(2, 1, nextOffset);
        }
        return this;
    }
}
