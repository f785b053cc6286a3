/*
 * A binary message with three long fields, at indexes 0 to 2, each registered with a default in
 * the constructor.
 */
package unnamed;

public class TripleLongRecord extends BinaryMessage {
    public TripleLongRecord() {
        super(938, 1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    /**
     * The argument must be a TripleLongRecord. Each field is combined with the other record's
     * value through addLongs, and the result is written back only when it is non-null, so a null
     * result leaves the current value in place.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        BinaryMessage other = (TripleLongRecord) binaryMessage;
        Long sum = addLongs((Long) other.getField(0), (Long) getField(0));
        Long obj = sum;
        if (sum != null) {
            putObject(0, 1, obj);
        }
        Long sum2 = addLongs((Long) other.getField(1), (Long) getField(1));
        obj = sum2;
        if (sum2 != null) {
            putObject(1, 1, obj);
        }
        Long sum3 = addLongs((Long) other.getField(2), (Long) getField(2));
        obj = sum3;
        if (sum3 != null) {
            putObject(2, 1, obj);
        }
        return this;
    }

    @Override
    public int getTypeId() {
        return -922831404;
    }
}
