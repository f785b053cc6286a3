package unnamed;

import java.util.ArrayList;

public final class MessageUtils {
    private MessageUtils() {}

    /** Stores a new empty list in the message's field under tag and returns it. */
    public static ArrayList createList(BinaryMessage message, int field, int tag) {
        ArrayList list = new ArrayList();
        message.putObject(field, tag, list);
        return list;
    }
}
