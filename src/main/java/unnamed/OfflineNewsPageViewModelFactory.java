/*
 * A ViewModelProvider factory that builds OfflineNewsPageViewModel, passing it the downloader this
 * factory holds. Each create call makes a new instance.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the offline news page's view model over the offline news downloader.
 */
public class OfflineNewsPageViewModelFactory implements ViewModelProvider.Factory {
    public final OfflineNewsDownloader downloader;

    public OfflineNewsPageViewModelFactory(OfflineNewsDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any other requested class is rejected, and that check is what makes the unchecked cast
        // below hold.
        if (!modelClass.equals(OfflineNewsPageViewModel.class)) {
            throw new IllegalArgumentException();
        }
        return (T) new OfflineNewsPageViewModel(downloader);
    }
}
