/*
 * A BinaryMessage with four fields, indexes 0 to 3, whose mergeFrom folds another message into
 * this one field by field.
 */
package unnamed;

public class ContextMenuSubmenu extends BinaryMessage {

    public ContextMenuSubmenu() {
        super(938, -1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
        putWithDefault(3, 0, true, null);
    }

    @Override
    public int getTypeId() {
        return 1008475008;
    }

    // Combines each field of the other message with the field of this message.
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        // The cast throws ClassCastException if the other message is of a different class.
        BinaryMessage otherMessage = (ContextMenuSubmenu) binaryMessage;
        // Fields 0 and 1 hold Longs, field 2 a Double and field 3 a ToggleMode; each pair goes
        // through the matching BinaryMessage helper, and a null result leaves this message's field
        // untouched.
        Long sum1 = BinaryMessage.addLongs((Long) otherMessage.getField(0), (Long) getField(0));
        if (sum1 != null) {
            putObject(0, 1, sum1);
        }
        Long sum2 = BinaryMessage.addLongs((Long) otherMessage.getField(1), (Long) getField(1));
        if (sum2 != null) {
            putObject(1, 1, sum2);
        }
        Double sum3 = BinaryMessage.addDoubles((Double) otherMessage.getField(2), (Double) getField(2));
        if (sum3 != null) {
            putObject(2, 1, sum3);
        }
        ToggleMode sum4 = BinaryMessage.mergeObjects(otherMessage.getField(3), getField(3));
        if (sum4 != null) {
            putObject(3, 1, sum4);
        }
        return this;
    }
}
