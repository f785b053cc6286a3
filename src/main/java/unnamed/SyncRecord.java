/*
 * Holds a message of 31 numbered fields (0 to 29 are scalars, 30 is a nested record) on top of
 * BinaryMessage's field store. mergeFrom combines another record into this one field by field and
 * returns this one. setField writes a single field and decides whether it counts as set. Callers
 * rely on the field numbering, and on each field holding one fixed type (String, Long, Boolean,
 * Integer or EventRecord), as the casts in mergeFrom require.
 */
package unnamed;

public class SyncRecord extends BinaryMessage {

    /**
     * Registers all 31 fields, 0 through 30, with default values up front, so getField can read
     * any index before it has been set.
     */
    public SyncRecord() {
        super(938, 1);
        for(int i = 0; i <= 30; ++i) {
            putWithDefault(i, 0, true, null);
        }
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // The cast throws ClassCastException unless other is a SyncRecord, so records can only be
        // merged with their own kind.
        BinaryMessage msg = (SyncRecord)other;
        // For each scalar field, pickLatest chooses between the other record's value and this
        // one's, in that argument order. The result is written back with flag 1 only when it is
        // non-null, so a null result leaves this record's field untouched.
        Object obj = pickLatest(msg.getField(0), this.getField(0));
        if(obj != null) {
            this.putObject(0, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(1), this.getField(1));
        if(obj != null) {
            this.putObject(1, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(2), this.getField(2));
        if(obj != null) {
            // Field types are fixed by these casts. Longs are fields 2, 11, 12, 13, 22 and 25.
            // Booleans are 7, 24 and 28. Integer is 29. The rest are Strings. A stored value of a
            // different type makes its cast throw.
            this.putObject(2, 1, ((Long)obj));
        }

        obj = pickLatest(msg.getField(3), this.getField(3));
        if(obj != null) {
            this.putObject(3, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(4), this.getField(4));
        if(obj != null) {
            this.putObject(4, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(5), this.getField(5));
        if(obj != null) {
            this.putObject(5, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(6), this.getField(6));
        if(obj != null) {
            this.putObject(6, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(7), this.getField(7));
        if(obj != null) {
            this.putObject(7, 1, ((Boolean)obj));
        }

        obj = pickLatest(msg.getField(8), this.getField(8));
        if(obj != null) {
            this.putObject(8, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(9), this.getField(9));
        if(obj != null) {
            this.putObject(9, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(10), this.getField(10));
        if(obj != null) {
            this.putObject(10, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(11), this.getField(11));
        if(obj != null) {
            this.putObject(11, 1, ((Long)obj));
        }

        obj = pickLatest(msg.getField(12), this.getField(12));
        if(obj != null) {
            this.putObject(12, 1, ((Long)obj));
        }

        obj = pickLatest(msg.getField(13), this.getField(13));
        if(obj != null) {
            this.putObject(13, 1, ((Long)obj));
        }

        obj = pickLatest(msg.getField(14), this.getField(14));
        if(obj != null) {
            this.putObject(14, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(15), this.getField(15));
        if(obj != null) {
            this.putObject(15, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(16), this.getField(16));
        if(obj != null) {
            this.putObject(16, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(17), this.getField(17));
        if(obj != null) {
            this.putObject(17, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(18), this.getField(18));
        if(obj != null) {
            this.putObject(18, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(19), this.getField(19));
        if(obj != null) {
            this.putObject(19, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(20), this.getField(20));
        if(obj != null) {
            this.putObject(20, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(21), this.getField(21));
        if(obj != null) {
            this.putObject(21, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(22), this.getField(22));
        if(obj != null) {
            this.putObject(22, 1, ((Long)obj));
        }

        obj = pickLatest(msg.getField(23), this.getField(23));
        if(obj != null) {
            this.putObject(23, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(24), this.getField(24));
        if(obj != null) {
            this.putObject(24, 1, ((Boolean)obj));
        }

        obj = pickLatest(msg.getField(25), this.getField(25));
        if(obj != null) {
            this.putObject(25, 1, ((Long)obj));
        }

        obj = pickLatest(msg.getField(26), this.getField(26));
        if(obj != null) {
            this.putObject(26, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(27), this.getField(27));
        if(obj != null) {
            this.putObject(27, 1, ((String)obj));
        }

        obj = pickLatest(msg.getField(28), this.getField(28));
        if(obj != null) {
            this.putObject(28, 1, ((Boolean)obj));
        }

        obj = pickLatest(msg.getField(29), this.getField(29));
        if(obj != null) {
            this.putObject(29, 1, ((Integer)obj));
        }

        // Field 30 holds a nested message, so it is combined by mergeMessages instead of
        // pickLatest and stored as an EventRecord.
        obj = mergeMessages(((BinaryMessage)msg.getField(30)), ((BinaryMessage)this.getField(30)));
        if(obj != null) {
            this.putObject(30, 1, ((EventRecord)obj));
        }

        return this;
    }

    /**
     * For the String indices listed, the flag follows the value. For example, setField(3, null)
     * stores null with flag 0, while setField(3, "a") stores it with flag 1. Any other index is
     * always stored with flag 1, even for null.
     */
    public void setField(int i, String obj) {
        switch(i) {
            case 0: 
            case 1: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 8: 
            case 9: 
            case 10: 
            case 14: 
            case 15: 
            case 16: 
            case 17: 
            case 18: 
            case 19: 
            case 20: 
            case 21: 
            case 23: 
            case 26: 
            case 27: {
                // String fields are only marked as set when a value is given
                this.putObject(i, obj != null ? 1 : 0, obj);
                break;
            }
            default: {
                this.putObject(i, 1, obj);
            }
        }
    }

    /**
     * The constant identifies this message type.
     */
    @Override
    public int getTypeId() {
        return 936736345;
    }
}
