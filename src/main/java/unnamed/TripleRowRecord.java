/*
 * Message with three nested SessionItem fields, merged field by field. The constructor registers
 * fields 0 to 2 with the same defaults. mergeFrom combines each of the other record's fields with
 * this one's through mergeMessages and stores only non-null results.
 */
package unnamed;

public class TripleRowRecord extends BinaryMessage {

    public TripleRowRecord() {
        super(938, 1);
        this.putWithDefault(0, 0, false, null);
        this.putWithDefault(1, 0, false, null);
        this.putWithDefault(2, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return -2071490635;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage record) {
        // The argument must be a TripleRowRecord; otherwise the cast throws ClassCastException.
        final TripleRowRecord row = (TripleRowRecord) record;
        final SessionItem session0 = (SessionItem) BinaryMessage.mergeMessages((BinaryMessage) row.getField(0), (BinaryMessage) this.getField(0));
        if (session0 != null) {
            this.putObject(0, 1, session0);
        }
        final SessionItem session1 = (SessionItem) BinaryMessage.mergeMessages((BinaryMessage) row.getField(1), (BinaryMessage) this.getField(1));
        if (session1 != null) {
            this.putObject(1, 1, session1);
        }
        final SessionItem session2 = (SessionItem) BinaryMessage.mergeMessages((BinaryMessage) row.getField(2), (BinaryMessage) this.getField(2));
        if (session2 != null) {
            this.putObject(2, 1, session2);
        }
        // Returns this record, now holding the merged sessions.
        return this;
    }

}
