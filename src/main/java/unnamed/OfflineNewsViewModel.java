package unnamed;

import android.content.SharedPreferences;
import androidx.lifecycle.MutableLiveData;

/**
 * The offline news settings: the categories to download (only refreshable ones can be picked),
 * the articles fetched per category, and the total that makes.
 */
public class OfflineNewsViewModel extends NewsCategoryPresenter {
    public final SharedPreferences prefs;
    public MutableLiveData<Integer> articleCount;
    public MutableLiveData<Integer> totalArticles;
    public int selectedCount;

    public OfflineNewsViewModel(CategorySource source, SharedPreferences prefs, DispatcherProvider schedulers) {
        super(source, flowable -> flowable.subscribeOn(schedulers.io()), true);
        this.prefs = prefs;
        // The same key and default as OfflineNewsDownloader reads.
        articleCount = new MutableLiveData<>(prefs.getInt("offline_download_count", 10));
        totalArticles = new MutableLiveData<>(articleCount.getValue() * selectedCount);
    }

    @Override
    public void onCountChanged(int count) {
        selectedCount = count;
        updateTotal();
    }

    /** A category was picked (true) or dropped (false) in the list. */
    public void onSelectionChanged(boolean selected) {
        selectedCount += selected ? 1 : -1;
        updateTotal();
    }

    public void setArticleCount(int count) {
        prefs.edit().putInt("offline_download_count", count).apply();
        articleCount.setValue(count);
        updateTotal();
    }

    public final void updateTotal() {
        // Counts can arrive while the superclass constructor runs, before the holders exist.
        if (articleCount != null) {
            totalArticles.setValue(articleCount.getValue() * selectedCount);
        }
    }
}
