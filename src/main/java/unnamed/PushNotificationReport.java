package unnamed;

/**
 * A push notification (notification stats list 21): 0 display type, 1 type, 2 read, 3 article id, 4
 * expanded, 5 visible, 6 silent, 7 channel, 9 large icon, 10 account, 11 time, 12 grouped.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class PushNotificationReport extends BinaryMessage {
    public PushNotificationReport() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
        putWithDefault(6, 0, false, null);
        putWithDefault(7, 0, false, null);
        putWithDefault(9, 0, false, null);
        putWithDefault(10, 0, false, null);
        putWithDefault(11, 0, false, null);
        putWithDefault(12, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "PushNotificationReport".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12);
        return this;
    }
}
