package unnamed;

/**
 * Where a page of a video feed ends: whether more pages follow, the id the next page starts from,
 * and how many items this page held. The next request sends start_id only when more follow.
 */
public final class VideoInfo {

    public final boolean hasMore;
    public final String startId;
    public final int count;

    public VideoInfo(boolean hasMore, String startId, int count) {
        this.hasMore = hasMore;
        this.startId = startId;
        this.count = count;
    }
}
