package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Optional;

/**
 * The offline news page's state as content updates: the progress of the running download, read
 * from the downloader's state.
 */
public class OfflineNewsPageViewModel extends ViewModel {
    public final OfflineNewsDownloader downloadManager;
    public final MutableLiveData<ContentUpdate> contentUpdates = new MutableLiveData<>();
    public final Disposable stateSubscription;
    public Disposable progressSubscription;

    public OfflineNewsPageViewModel(OfflineNewsDownloader downloadManager) {
        this.downloadManager = downloadManager;
        stateSubscription = downloadManager.observeState().subscribe(this::onStateChanged,
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);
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
        }
    }

    @Override
    protected void onCleared() {
        stateSubscription.dispose();
        if (progressSubscription != null) {
            progressSubscription.dispose();
        }
    }
}
