/*
 * Binary message with three fields, a long, a string and a child record. Merging combines each
 * field of another record into this one, field by field.
 */
package unnamed;

public class MessageRecord2 extends BinaryMessage {
    public MessageRecord2() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 220603534;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        // The argument is cast, so merging a message of another type throws ClassCastException.
        MessageRecord2 other = (MessageRecord2) message;

        // The long at index 0 goes through addLongs with the other record's value first. Each
        // field below is written back only when its helper returns non-null.
        Long addedLongs = addLongs((Long) other.getField(0), (Long) this.getField(0));
        if (addedLongs != null) {
            this.putObject(0, 1, addedLongs);
        }

        // The string and the child record both go through mergeObjects with the other record's
        // value first. A null result keeps this record's current field.
        String mergedString = mergeObjects(other.getField(1), this.getField(1));
        if (mergedString != null) {
            this.putObject(1, 1, mergedString);
        }

        ChildRecord mergedMessage = mergeObjects(other.getField(2), this.getField(2));
        if (mergedMessage != null) {
            this.putObject(2, 1, mergedMessage);
        }

        return this;
    }
}
