package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The callbacks of the recent tab: it lists the model's recent files.
 */
public class RecentTabCallbacks extends TabPagerAdapter.TabItemCallbacks {
    public final TabPagerAdapter adapter;

    public RecentTabCallbacks(TabPagerAdapter adapter) {
        // TabItemCallbacks is an inner class, so adapter is its enclosing instance.
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    public LiveData<List<DownloadItem2>> getFiles() {
        return adapter.model.files;
    }
}
