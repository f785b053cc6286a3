package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The callbacks of a tab that lists the files of one content type (music, videos, apps, archives,
 * documents, pdfs, other files).
 */
public class FileTypeTabCallbacks extends TabPagerAdapter.TabItemCallbacks {
    public final TabPagerAdapter adapter;
    public final ContentTypes.ContentType contentType;

    public FileTypeTabCallbacks(TabPagerAdapter adapter, ContentTypes.ContentType contentType) {
        // TabItemCallbacks is an inner class, so adapter is its enclosing instance.
        adapter.super();
        this.adapter = adapter;
        this.contentType = contentType;
    }

    @Override
    public LiveData<List<DownloadItem2>> getFiles() {
        return adapter.model.liveFiles(contentType, UriSource::fromSpec);
    }
}
