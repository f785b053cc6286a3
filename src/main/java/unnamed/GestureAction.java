/*
 * A binary message with two fields, at indexes 0 and 1, both registered with defaults in the
 * constructor.
 */
package unnamed;

public class GestureAction extends BinaryMessage{
    public GestureAction() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    /**
     * The argument must be a GestureAction. Each field is combined with the other message's value
     * through mergeObjects and is written only when the result is non-null, so a null result keeps
     * the current value.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        GestureAction gestureAction = (GestureAction) binaryMessage;
        String str = mergeObjects(gestureAction.getField(0), getField(0));
        Object obj = str;
        if (str != null) {
            putObject(0, 1, obj);
        }
        FreeMusicSource freeMusicSource = mergeObjects(gestureAction.getField(1), getField(1));
        obj = freeMusicSource;
        if (freeMusicSource != null) {
            putObject(1, 1, obj);
        }
        return this;
    }

    @Override
    public int getTypeId() {
        return 1954051614;
    }
}
