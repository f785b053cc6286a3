package unnamed;

/**
 * The value record a PropertyBag holds in its slot 0; no slots of its own are read anywhere.
 * The tag (938) is the one the stats records share; the type id is the hash of the name.
 */
public class PropertyValue extends BinaryMessage {
    public PropertyValue() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "PropertyValue".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        return this;
    }
}
