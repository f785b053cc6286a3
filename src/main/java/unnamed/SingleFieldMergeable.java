/*
 * Binary message with one field, registered with false as its third default argument, unlike
 * MergeableRecord's fields.
 */
package unnamed;

public class SingleFieldMergeable extends BinaryMessage {

    public SingleFieldMergeable() {
        super(938, -1);
        this.putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 629459170;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage obj) {
        SingleFieldMergeable other = (SingleFieldMergeable) obj;

        // The other message's value is passed first; a null result keeps this message's field
        // unchanged.
        FieldType2 newObj = mergeObjects(other.getField(0), this.getField(0));
        if (newObj != null) {
            this.putObject(0, 1, newObj);
        }

        return this;
    }
}
