package unnamed;

import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The offline news page's state as content updates: the progress of the running download, read
 * from the downloader's state, and the stored articles, read from its article list.
 */
public class OfflineNewsPageViewModel extends ViewModel {
    public final OfflineNewsDownloader downloadManager;
    public final MutableLiveData<ContentUpdate> contentUpdates = new MutableLiveData<>();
    public final Disposable stateSubscription;
    public final Disposable contentSubscription;
    public Disposable progressSubscription;
    public List<DownloadItem3> items;

    public OfflineNewsPageViewModel(OfflineNewsDownloader downloadManager) {
        this.downloadManager = downloadManager;
        stateSubscription = downloadManager.observeState().subscribe(this::onStateChanged,
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);
        contentSubscription = downloadManager.categories.subscribe(this::onContentChanged,
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);
    }

    /**
     * The stored articles as the page's rows: each opens its saved page through
     * OfflineHtmlProvider.
     */
    public void onContentChanged(List<DownloadItem4> stored) {
        List<DownloadItem3> items = new ArrayList<>(stored.size());
        for (DownloadItem4 item : stored) {
            ArticleEntry article = item.article;
            items.add(new DownloadItem3(item.categoryName, new FileShareEntry(article.url, article.url,
                    article.title, article.timestamp, article.detailImagePath, null,
                    UrlUtils.toOfflineOrFileUrl(article.contentPath), article.contentPath, "text/html",
                    false, false, article.host, article.newsEntryId)));
        }
        this.items = items;
        NetworkInfo network = AppContext.getConnectivityManager().getActiveNetworkInfo();
        // Set, not posted, on the main thread: a progress posted at the same time would replace
        // a posted list before either is seen.
        contentUpdates.setValue(ContentUpdate.content(items, network != null && network.isConnected()));
    }

    public void onStateChanged(Optional<Flowable<DownloadProgress>> state) {
        if (progressSubscription != null) {
            progressSubscription.dispose();
            progressSubscription = null;
        }
        if (state.isPresent()) {
            progressSubscription = state.get().subscribe(
                    progress -> contentUpdates.postValue(ContentUpdate.update(progress, false)),
                    Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);
        } else if (items != null) {
            // A download ended (a cancelled one too): the page shows the stored articles again
            NetworkInfo network = AppContext.getConnectivityManager().getActiveNetworkInfo();
            contentUpdates.postValue(ContentUpdate.content(items, network != null && network.isConnected()));
        }
    }

    @Override
    protected void onCleared() {
        stateSubscription.dispose();
        contentSubscription.dispose();
        if (progressSubscription != null) {
            progressSubscription.dispose();
        }
    }
}
