package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

public class PagedLiveDataFactory extends DownloadTabs.TabItemCallbacks {

    public final DownloadTabs tabs;
    public final ContentTypes.ContentType contentType;

    public PagedLiveDataFactory(DownloadTabs tabs, ContentTypes.ContentType contentType) {
        // The superclass is an inner class of DownloadTabs, so the enclosing tabs instance must
        // qualify the super call.
        tabs.super(null);
        this.tabs = tabs;
        this.contentType = contentType;
    }

    @Override
    public LiveData<List<DownloadItem2>> asLiveData() {
        return tabs.model.observe(contentType, DownloadItemConverter::convert);
    }
}
