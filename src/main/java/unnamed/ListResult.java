/*
 * Pairs a page of items with its VideoInfo. EMPTY is one shared instance whose list,
 * Collections.EMPTY_LIST, rejects additions.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ListResult<K> {
    public static ListResult EMPTY = new ListResult(Collections.EMPTY_LIST, new VideoInfo(false, null, 0));
    public List<K> items;
    public VideoInfo pageInfo;

    public ListResult(List<K> items, VideoInfo pageInfo) {
        this.items = items;
        this.pageInfo = pageInfo;
    }
}
