/*
 * BinaryMessage with three string fields at indices 0, 1 and 2. setField stores a value with a
 * second argument of 1 when the value is non-null and 0 when it is null. mergeFrom combines the
 * fields one at a time with pickLatest and writes only the non-null results.
 */
package unnamed;

public class TextFieldRecord extends BinaryMessage {
    public TextFieldRecord() {
        super(938, 1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
    }

    public void setField(int field, String value) {
        switch (field) {
            case 2:
                // For example, setField(2, null) stores null with 0, and setField(2, "a") stores
                // "a" with 1. Indices other than 0 to 2 always store 1.
                putObject(field, value != null ? 1 : 0, value);
                return;
            case 1:
                putObject(field, value != null ? 1 : 0, value);
                return;
            case 0:
                putObject(field, value != null ? 1 : 0, value);
                return;
            default:
                putObject(field, 1, value);
                return;
        }
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        // A message of any other BinaryMessage type throws ClassCastException.
        TextFieldRecord source = (TextFieldRecord)message;
        String mergedValue = BinaryMessage.pickLatest(source.getField(0), this.getField(0));
        // A null merge result leaves this field as it was.
        if (mergedValue != null) {
            putObject(0, 1, mergedValue);
        }

        mergedValue = BinaryMessage.pickLatest(source.getField(1), this.getField(1));
        if (mergedValue != null) {
            putObject(1, 1, mergedValue);
        }

        mergedValue = BinaryMessage.pickLatest(source.getField(2), this.getField(2));
        if (mergedValue != null) {
            putObject(2, 1, mergedValue);
        }

        // Merging happens in place on this, which is returned for chaining.
        return this;
    }

    @Override
    public int getTypeId() {
        return 755988224;
    }
}
