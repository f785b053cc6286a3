/*
 * Binary message with five fields, 0 to 4, each registered in the instance initializer before the
 * constructor body runs. mergeFrom folds another block into this one field by field. Fields 0, 1
 * and 3 go through mergeObjects and fields 2 and 4 through addLongs. Each non-null result is
 * written back with putObject, and mergeFrom returns this block.
 */
package unnamed;

public class SettingsBlock extends BinaryMessage {
    {
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
    }

    public SettingsBlock() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return -709967074;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // other must be a SettingsBlock; any other BinaryMessage throws ClassCastException.
        SettingsBlock that = (SettingsBlock) other;

        // The other block's value is passed first and this block's value second, in every field
        // below.
        SettingsEntry field0 = mergeObjects(that.getField(0), this.getField(0));
        // When a merge result is null, the field is not rewritten and keeps its current value.
        if (field0 != null) {
            putObject(0, 1, field0);
        }

        SessionState field1 = mergeObjects(that.getField(1), this.getField(1));
        if (field1 != null) {
            putObject(1, 1, field1);
        }

        // Fields 2 and 4 hold Long values and are combined with addLongs rather than mergeObjects.
        Long field2 = addLongs((Long) that.getField(2), (Long) this.getField(2));
        if (field2 != null) {
            putObject(2, 1, field2);
        }

        Boolean field3 = mergeObjects(that.getField(3), this.getField(3));
        if (field3 != null) {
            putObject(3, 1, field3);
        }

        Long field4 = addLongs((Long) that.getField(4), (Long) this.getField(4));
        if (field4 != null) {
            putObject(4, 1, field4);
        }

        return this;
    }
}
