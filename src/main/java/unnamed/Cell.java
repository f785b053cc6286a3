/*
 * Three-field message whose constructor sets defaults for each field. mergeFrom folds another Cell
 * into this one field by field: fields 0 and 1 through mergeObjects, and field 2 summed through
 * addLongs.
 */
package unnamed;

public class Cell extends BinaryMessage {
    public Cell() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 20757570;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage data) {
        IntCodeEnum2 mergedCode;
        IndexedEnum2 mergedString;
        Long mergedNumber;

        // Throws ClassCastException if data is not a Cell.
        Cell other = (Cell) data;

        mergedCode = BinaryMessage.mergeObjects(other.getField(0), getField(0));
        // Only non-null merge results are written back, so a null result leaves the current field
        // as it was.
        if (mergedCode != null) {
            putObject(0, 1, mergedCode);
        }

        mergedString = BinaryMessage.mergeObjects(other.getField(1), getField(1));
        if (mergedString != null) {
            putObject(1, 1, mergedString);
        }

        mergedNumber = BinaryMessage.addLongs(other.getField(2), getField(2));
        if (mergedNumber != null) {
            putObject(2, 1, mergedNumber);
        }

        return this;
    }
}
