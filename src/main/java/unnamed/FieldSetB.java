/*
 * A thirteen-slot binary message that merges field by field. The constructor registers slots 0
 * through 12 through putWithDefault, passing true for slots 7 and 12 and false for the others.
 * resetField writes to one slot through incrementLong. mergeFrom folds another FieldSetB into this
 * one: each Long slot is combined with addLongs, and slot 7 is combined as a nested QuadRowRecord.
 */
package unnamed;

public class FieldSetB extends BinaryMessage {
    public FieldSetB() {
        super(938, 1);
        this.putWithDefault(0, 0, false, null);
        this.putWithDefault(1, 0, false, null);
        this.putWithDefault(2, 0, false, null);
        this.putWithDefault(3, 0, false, null);
        this.putWithDefault(4, 0, false, null);
        this.putWithDefault(5, 0, false, null);
        this.putWithDefault(6, 0, false, null);
        this.putWithDefault(7, 0, true, null);
        this.putWithDefault(8, 0, false, null);
        this.putWithDefault(9, 0, false, null);
        this.putWithDefault(10, 0, false, null);
        this.putWithDefault(11, 0, false, null);
        this.putWithDefault(12, 0, true, null);
    }

    /**
     * Passes 1 and 0L to incrementLong for the chosen slot; no range check on the slot index
     * happens here.
     */
    public void resetField(int field) {
        this.incrementLong(field, 1, 0L);
    }

    @Override
    public int getTypeId() {
        return 2079072898;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage m) {
        // The cast throws ClassCastException for any other BinaryMessage subclass, so only
        // FieldSetB instances can be merged in.
        FieldSetB other = (FieldSetB)m;
        // The incoming value is passed before the current one, and a slot is overwritten only when
        // addLongs returns non-null; otherwise it keeps its present value.
        Long sum = addLongs((Long)other.getField(0), (Long)this.getField(0));
        if (sum != null) {
            this.putObject(0, 1, sum);
        }

        sum = addLongs((Long)other.getField(1), (Long)this.getField(1));
        if (sum != null) {
            this.putObject(1, 1, sum);
        }

        sum = addLongs((Long)other.getField(2), (Long)this.getField(2));
        if (sum != null) {
            this.putObject(2, 1, sum);
        }

        sum = addLongs((Long)other.getField(3), (Long)this.getField(3));
        if (sum != null) {
            this.putObject(3, 1, sum);
        }

        sum = addLongs((Long)other.getField(4), (Long)this.getField(4));
        if (sum != null) {
            this.putObject(4, 1, sum);
        }

        sum = addLongs((Long)other.getField(5), (Long)this.getField(5));
        if (sum != null) {
            this.putObject(5, 1, sum);
        }

        sum = addLongs((Long)other.getField(6), (Long)this.getField(6));
        if (sum != null) {
            this.putObject(6, 1, sum);
        }

        // Slot 7 holds a nested message, so it goes through mergeMessages instead of addLongs, and
        // the result must be a QuadRowRecord or the cast fails.
        QuadRowRecord merged = (QuadRowRecord)mergeMessages((BinaryMessage)other.getField(7), (BinaryMessage)this.getField(7));
        if (merged != null) {
            this.putObject(7, 1, merged);
        }

        sum = addLongs((Long)other.getField(8), (Long)this.getField(8));
        if (sum != null) {
            this.putObject(8, 1, sum);
        }

        sum = addLongs((Long)other.getField(9), (Long)this.getField(9));
        if (sum != null) {
            this.putObject(9, 1, sum);
        }

        sum = addLongs((Long)other.getField(10), (Long)this.getField(10));
        if (sum != null) {
            this.putObject(10, 1, sum);
        }

        sum = addLongs((Long)other.getField(11), (Long)this.getField(11));
        if (sum != null) {
            this.putObject(11, 1, sum);
        }

        sum = addLongs((Long)other.getField(12), (Long)this.getField(12));
        if (sum != null) {
            this.putObject(12, 1, sum);
        }

        // Returns this same instance, changed in place, not a new message.
        return this;
    }
}
