package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The media download stats: the media interactions and badge clicks, a list in field 0. */
public class MediaDownloadsRecord extends StatsSection {
    public List<BinaryMessage> interactions() {
        List<BinaryMessage> list = getField(0);
        if (list == null) {
            list = new ArrayList<>();
            putObject(0, 1, list);
        }
        return new TrackedList<>(0, list);
    }
}
