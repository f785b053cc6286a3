/*
 * A BinaryMessage with fourteen string fields, indexed 0 to 13. The constructor registers each
 * field with a default. setValue stores a string, and mergeFrom combines another StringDataBlock
 * into this one field by field. Values pass through putObject and getField of the parent class, so
 * the presence flag passed alongside each value is what separates a set field from an unset one.
 */
package unnamed;

public class StringDataBlock extends BinaryMessage {
    public StringDataBlock() {
        // The two numbers passed to the parent constructor are used exactly as given here.
        super(938, 1);
        // Every field from 0 through 13 is registered with the same arguments: 0, true and a null
        // default.
        this.putWithDefault(0, 0, true, (Object) null);
        this.putWithDefault(1, 0, true, (Object) null);
        this.putWithDefault(2, 0, true, (Object) null);
        this.putWithDefault(3, 0, true, (Object) null);
        this.putWithDefault(4, 0, true, (Object) null);
        this.putWithDefault(5, 0, true, (Object) null);
        this.putWithDefault(6, 0, true, (Object) null);
        this.putWithDefault(7, 0, true, (Object) null);
        this.putWithDefault(8, 0, true, (Object) null);
        this.putWithDefault(9, 0, true, (Object) null);
        this.putWithDefault(10, 0, true, (Object) null);
        this.putWithDefault(11, 0, true, (Object) null);
        this.putWithDefault(12, 0, true, (Object) null);
        this.putWithDefault(13, 0, true, (Object) null);
    }

    /**
     * For indexes 0 to 13, the flag passed with the value is 1 for a non-null string and 0 for
     * null. So setValue(2, null) stores null with flag 0, and setValue(2, "x") stores "x" with
     * flag 1.
     */
    public void setValue(int index, String alias) {
        switch(index) {
            case 0:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 1:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 2:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 3:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 4:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 5:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 6:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 7:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 8:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 9:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 10:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 11:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 12:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            case 13:
                this.putObject(index, alias != null ? 1 : 0, alias);
                return;
            // An index outside 0 to 13 is still written, always with flag 1, even when the value
            // is null.
            default:
                this.putObject(index, 1, alias);
        }
    }

    @Override
    public int getTypeId() {
        return 1538593794;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage data) {
        // The argument must be a StringDataBlock, or this cast throws ClassCastException.
        StringDataBlock msgb = (StringDataBlock) data;
        // For each field, BinaryMessage.pickLatest chooses between the incoming value and the
        // current one. Only a non-null choice is written back, with flag 1, so a null result
        // leaves the field unchanged.
        String key0 = BinaryMessage.pickLatest((String) msgb.getField(0), (String) this.getField(0));
        if(key0 != null) {
            this.putObject(0, 1, key0);
        }

        String key1 = BinaryMessage.pickLatest((String) msgb.getField(1), (String) this.getField(1));
        if(key1 != null) {
            this.putObject(1, 1, key1);
        }

        String key2 = BinaryMessage.pickLatest((String) msgb.getField(2), (String) this.getField(2));
        if(key2 != null) {
            this.putObject(2, 1, key2);
        }

        String key3 = BinaryMessage.pickLatest((String) msgb.getField(3), (String) this.getField(3));
        if(key3 != null) {
            this.putObject(3, 1, key3);
        }

        String key4 = BinaryMessage.pickLatest((String) msgb.getField(4), (String) this.getField(4));
        if(key4 != null) {
            this.putObject(4, 1, key4);
        }

        String key5 = BinaryMessage.pickLatest((String) msgb.getField(5), (String) this.getField(5));
        if(key5 != null) {
            this.putObject(5, 1, key5);
        }

        String key6 = BinaryMessage.pickLatest((String) msgb.getField(6), (String) this.getField(6));
        if(key6 != null) {
            this.putObject(6, 1, key6);
        }

        String key7 = BinaryMessage.pickLatest((String) msgb.getField(7), (String) this.getField(7));
        if(key7 != null) {
            this.putObject(7, 1, key7);
        }

        String key8 = BinaryMessage.pickLatest((String) msgb.getField(8), (String) this.getField(8));
        if(key8 != null) {
            this.putObject(8, 1, key8);
        }

        String key9 = BinaryMessage.pickLatest((String) msgb.getField(9), (String) this.getField(9));
        if(key9 != null) {
            this.putObject(9, 1, key9);
        }

        String key10 = BinaryMessage.pickLatest((String) msgb.getField(10), (String) this.getField(10));
        if(key10 != null) {
            this.putObject(10, 1, key10);
        }

        String key11 = BinaryMessage.pickLatest((String) msgb.getField(11), (String) this.getField(11));
        if(key11 != null) {
            this.putObject(11, 1, key11);
        }

        String key12 = BinaryMessage.pickLatest((String) msgb.getField(12), (String) this.getField(12));
        if(key12 != null) {
            this.putObject(12, 1, key12);
        }

        String key13 = BinaryMessage.pickLatest((String) msgb.getField(13), (String) this.getField(13));
        if(key13 != null) {
            this.putObject(13, 1, key13);
        }

        // The merge mutates this instance in place and returns it, rather than building a new
        // message.
        return this;
    }
}
