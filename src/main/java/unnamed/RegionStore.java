package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the latest language and region data of the news source, for the news options screen and
 * its region dialog.
 */
public class RegionStore implements ResultListener6<FeedEvent>, LanguageRegionDialog.Listener {
    public final NewsFacade source;
    public final MutableLiveData<FeedEvent> regions = new MutableLiveData<>();

    public RegionStore(NewsFacade source) {
        this.source = source;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onItem(FeedEvent item) {
        regions.postValue(item);
    }
}
