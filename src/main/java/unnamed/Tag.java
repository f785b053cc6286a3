/*
 * Two-field message with type id -145115399, built with 938 and -1, and both fields get defaults
 * at construction. mergeFrom requires a Tag, combines each of its fields with this one's through
 * mergeObjects, stores only non-null results, and returns this.
 */
package unnamed;

public class Tag extends BinaryMessage {
    @Override
    public int getTypeId() {
        return -145115399;
    }

    public Tag() {
        super(938, -1);
        this.putWithDefault(0, 0, false, (Object) null);
        this.putWithDefault(1, 0, false, (Object) null);
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        Tag otherTag = (Tag) other;
        IntCodeEnum2 enumValue = (IntCodeEnum2) mergeObjects(otherTag.getField(0), this.getField(0));
        if (enumValue != null) {
            this.putObject(0, 1, enumValue);
        }

        ObjectFieldSlot slotValue = (ObjectFieldSlot) mergeObjects(otherTag.getField(1), this.getField(1));
        if (slotValue != null) {
            this.putObject(1, 1, slotValue);
        }

        return this;
    }
}
