/*
 * A one-field BinaryMessage whose mergeFrom combines field 0 of the other message with its own
 * through mergeObjects.
 */
package unnamed;

public class StringArrayValue extends BinaryMessage {

    public StringArrayValue() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return -1580905311;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // other is cast to StringArrayValue, and a null merge result leaves the field untouched.
        String value = BinaryMessage.mergeObjects(((StringArrayValue) other).getField(0), getField(0));
        if (value != null) {
            putObject(0, 1, value);
        }
        return this;
    }
}
