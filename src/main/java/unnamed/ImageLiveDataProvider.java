/*
 * Supplies a pager tab with a live list of image files, asking the adapter's media view model for
 * images whose sources are built with UriSource.fromSpec.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

public class ImageLiveDataProvider extends TabPagerAdapter.TabItemCallbacks {

    public final TabPagerAdapter adapter;

    public ImageLiveDataProvider(TabPagerAdapter adapter) {
        // TabItemCallbacks is an inner class of TabPagerAdapter, so the qualified super call binds
        // this object to the given adapter.
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    public LiveData<List<DownloadItem2>> getFiles() {
        MediaFilesViewModel model = adapter.model;
        return model.liveFiles(ContentTypes.ContentType.IMAGE, UriSource::fromSpec);
    }

}
