package unnamed;

/**
 * An image editor session: 0 to 4 boolean flags.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ImageEditorRecord extends BinaryMessage {
    public ImageEditorRecord() {
        super(938, -1);
        for (int field = 0; field <= 4; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "ImageEditorRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3, 4);
        return this;
    }
}
