/*
 * Binary message with two numeric fields and a list of ids, whose merge folds another instance's
 * fields into this one.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class LongListMessage2 extends BinaryMessage {

    public LongListMessage2() {
        super(938, 1);
        // Registers slots 0, 1 and 2, the three fields that mergeFrom and getIdList read.
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    public List<Long> getIdList() {
        List list = (List<Long>) getField(2);
        // Returns a read-only view of field 2, or null when field 2 is null.
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    @Override
    public int getTypeId() {
        return 369847008;
    }

    /**
     * Combines the fields of {@code message} with the fields of this instance.
     *
     * @param message list message to merge in.
     * @return this instance.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        // Throws ClassCastException if message is not a LongListMessage2.
        LongListMessage2 listMessage = (LongListMessage2) message;
        Long longM = BinaryMessage.addLongs((Long) listMessage.getField(0), (Long) getField(0));
        // Each combined value is stored only when non-null, so a null result leaves the current
        // field as it is.
        if (longM != null) {
            putObject(0, 1, longM);
        }
        Long longM1 = BinaryMessage.addLongs((Long) listMessage.getField(1), (Long) getField(1));
        if (longM1 != null) {
            putObject(1, 1, longM1);
        }
        List idList = BinaryMessage.concatLists((List) listMessage.getField(2), (List) getField(2));
        if (idList != null) {
            putObject(2, 1, idList);
        }
        return this;
    }
}
