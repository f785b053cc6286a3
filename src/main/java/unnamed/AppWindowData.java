package unnamed;

import java.util.List;

/**
 * An activity notification's record in the app data (AppData slot 1): 0 times started, 1 times
 * finished, 2 times paused (longs), 3 the progress times, a list of longs.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class AppWindowData extends BinaryMessage {
    public AppWindowData() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "AppWindowData".hashCode();
    }

    /** Merges other into this record: the counts are added, other's times come first. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        AppWindowData other = (AppWindowData) binaryMessage;
        for (int field = 0; field < 3; field++) {
            Long sum = BinaryMessage.addLongs((Long) other.getField(field), (Long) getField(field));
            if (sum != null) {
                putObject(field, 1, sum);
            }
        }
        List times = BinaryMessage.concatLists((List) other.getField(3), (List) getField(3));
        if (times != null) {
            putObject(3, 1, times);
        }
        return this;
    }
}
