/*
 * Tab callbacks bound to one content type that supply the enclosing adapter model's live file list
 * for that type, each spec mapped through UriSource.fromSpec.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

public class PagedLiveDataFactory extends TabPagerAdapter.TabItemCallbacks {

    public final TabPagerAdapter tabs;
    public final ContentTypes.ContentType contentType;

    public PagedLiveDataFactory(TabPagerAdapter tabs, ContentTypes.ContentType contentType) {
        // The superclass is an inner class of TabPagerAdapter, so tabs becomes its enclosing
        // instance.
        tabs.super();
        this.tabs = tabs;
        this.contentType = contentType;
    }

    @Override
    public LiveData<List<DownloadItem2>> getFiles() {
        return tabs.model.liveFiles(contentType, UriSource::fromSpec);
    }
}
