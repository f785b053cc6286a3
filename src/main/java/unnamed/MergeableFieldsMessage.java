/*
 * Holds three numeric fields, at indexes 0, 1 and 2, and merges by adding another message's values
 * into its own: fields 0 and 1 as longs and field 2 as a double. A sum is written back only when
 * addLongs or addDoubles returns non-null, and mergeFrom returns this instance. Passing another
 * message class throws ClassCastException.
 */
package unnamed;

public class MergeableFieldsMessage extends BinaryMessage {
    public MergeableFieldsMessage() {
        super(938, -1);
        // Each of the three fields is registered with a default of 0.
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
    }

    @Override
    public int getTypeId() {
        return -880613956;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        BinaryMessage other = (MergeableFieldsMessage) binaryMessage;
        Long addLongs = addLongs((Long) other.getField(0), (Long) getField(0));
        if (addLongs != null) {
            putObject(0, 1, addLongs);
        }
        addLongs = addLongs((Long) other.getField(1), (Long) getField(1));
        if (addLongs != null) {
            putObject(1, 1, addLongs);
        }
        Double addDoubles = addDoubles((Double) other.getField(2), (Double) getField(2));
        if (addDoubles != null) {
            putObject(2, 1, addDoubles);
        }
        return this;
    }
}
