package unnamed;

/**
 * Holds the latest language and region data of the news source, for the news options screen and
 * its region dialog.
 */
public class RegionStore extends DataService implements ResultListener6<FeedEvent>, LanguageRegionDialog.Listener {
    public final NewsFacade source;
    public final BroadcastSubject<FeedEvent> regions;

    public RegionStore(NewsFacade source) {
        this(source, new BroadcastSubject<>());
    }

    private RegionStore(NewsFacade source, BroadcastSubject<FeedEvent> regions) {
        super(regions.toPublisher(BufferStatus.LATEST));
        this.source = source;
        this.regions = regions;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onItem(FeedEvent item) {
        if (item != null) {
            regions.onNext(item);
        }
    }
}
