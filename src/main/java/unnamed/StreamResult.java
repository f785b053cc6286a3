package unnamed;

import java.util.List;

/**
 * One loaded page of a news feed stream: its items and, when the server sent a second page
 * along with it, the items of that page (else null).
 */
public class StreamResult {
    public final List<AbstractRequest> items;
    public final List<AbstractRequest> moreItems;

    public StreamResult(List<AbstractRequest> items, List<AbstractRequest> moreItems) {
        this.items = items;
        this.moreItems = moreItems;
    }
}
