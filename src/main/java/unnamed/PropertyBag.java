/*
 * Two-field binary message whose constructor sets defaults for fields 0 and 1; mergeFrom combines
 * each field with the other message's value through BinaryMessage.mergeObjects and stores it only
 * when the merged value is non-null.
 */
package unnamed;

public class PropertyBag extends BinaryMessage {
    public PropertyBag() {
        super(938, -1);
        this.putWithDefault(0, 0, false, null);
        this.putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return -1091907389;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage that) {
        // The cast throws ClassCastException if the argument is another BinaryMessage type.
        PropertyBag other = (PropertyBag) that;
        PropertyValue val = BinaryMessage.mergeObjects(other.getField(0), this.getField(0));
        if (val != null) {
            this.putObject(0, 1, val);
        }
        IntValueEnum4 enumVal = BinaryMessage.mergeObjects(other.getField(1), this.getField(1));
        if (enumVal != null) {
            this.putObject(1, 1, enumVal);
        }
        return this;
    }
}
