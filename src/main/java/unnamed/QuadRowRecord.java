/*
 * Message with four long fields that can be merged by adding values. The constructor registers
 * fields 0 to 3 with defaults, with only field 2 flagged true. mergeFrom sums each field of the
 * other record with this record's field.
 */
package unnamed;

public class QuadRowRecord extends BinaryMessage {

    public QuadRowRecord() {
        super(938, 1);
        this.putWithDefault(0, 0, false, null);
        this.putWithDefault(1, 0, false, null);
        this.putWithDefault(2, 0, true, null);
        this.putWithDefault(3, 0, false, null);
    }

    public void setValue(int delta) {
        this.incrementLong(delta, 1, 0L);
    }

    @Override
    public int getTypeId() {
        return -1111096545;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage record) {
        final QuadRowRecord record2 = (QuadRowRecord) record;
        // Each field is combined with addLongs, and a null result leaves this record's field
        // unchanged.
        final Long long0 = BinaryMessage.addLongs((Long) record2.getField(0), (Long) this.getField(0));
        if (long0 != null) {
            this.putObject(0, 1, long0);
        }
        final Long long1 = BinaryMessage.addLongs((Long) record2.getField(1), (Long) this.getField(1));
        if (long1 != null) {
            this.putObject(1, 1, long1);
        }
        final Long long2 = BinaryMessage.addLongs((Long) record2.getField(2), (Long) this.getField(2));
        if (long2 != null) {
            this.putObject(2, 1, long2);
        }
        final Long long3 = BinaryMessage.addLongs((Long) record2.getField(3), (Long) this.getField(3));
        if (long3 != null) {
            this.putObject(3, 1, long3);
        }
        // Returns this record, which now holds the merged values.
        return (BinaryMessage)this;
    }
}
