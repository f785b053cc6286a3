/*
 * Binary message with two integer fields (0 and 1) and two list fields (2 and 3). Fields 0 and 1
 * start at 0 and are required before writing. Merging sums the integer fields and concatenates the
 * list fields of both messages into this one, then returns it.
 */
package unnamed;

import java.util.List;

public class MergeableRecord2 extends BinaryMessage {
    public MergeableRecord2() {
        super(938, 1);
        Integer emptyVal = 0;
        putWithDefault(0, -1, false, emptyVal);
        putWithDefault(1, -1, false, emptyVal);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
    }

    @Override
    public void onBeforeWrite() {
        // Both integer fields must be present before the message is written.
        requireField(0);
        requireField(1);
    }

    @Override
    public int getTypeId() {
        return 1492634217;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        MergeableRecord2 typedOther = (MergeableRecord2) other;
        // Example: 3 in the other message and 4 here store 7; a null result leaves the field as it
        // was.
        Integer field0 = BinaryMessage.addIntegers((Integer) typedOther.getField(0), (Integer) getField(0));
        if (field0 != null) {
            putObject(0, -1, field0);
        }
        Integer field1 = BinaryMessage.addIntegers((Integer) typedOther.getField(1), (Integer) getField(1));
        if (field1 != null) {
            putObject(1, -1, field1);
        }
        // Lists from the other message and this one are joined and stored only when the result is
        // non-null.
        List field2 = BinaryMessage.concatLists((List) typedOther.getField(2), (List) getField(2));
        if (field2 != null) {
            putObject(2, 1, field2);
        }
        List field3 = BinaryMessage.concatLists((List) typedOther.getField(3), (List) getField(3));
        if (field3 != null) {
            putObject(3, 1, field3);
        }
        return this;
    }
}
