/*
 * Message of kind 938 with one field, slot 0, given a default on construction. Merging combines
 * field 0 of the other message and this one via mergeObjects, storing the result only when it is
 * non-null.
 */
package unnamed;

public class HomeSection extends BinaryMessage {

    public HomeSection() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 373107113;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        HomeSection section = (HomeSection) other;
        ModeValue2 merged = BinaryMessage.mergeObjects(section.getField(0), getField(0));
        if (merged != null) {
            putObject(0, 1, merged);
        }

        return this;
    }
}
