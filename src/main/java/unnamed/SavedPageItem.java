package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeSavedPage;

import java.io.File;

/**
 * A saved page in the older OBML format, kept by the native favorites store; its file is named in
 * the native record.
 */
public class SavedPageItem extends LocalFavoriteItem implements PageSource {
    public SingleObserver2<TaskEntry> loadCallback;
    /** The latest state of the page's load; null before any load. */
    public TaskEntry task;

    public SavedPageItem(NativeSavedPage page) {
        super(page);
    }

    @Override
    public Browser.RenderBackend getBrowserType() {
        return Browser.RenderBackend.OBML;
    }

    @Override
    public SingleObserver2<TaskEntry> getLoadCallback() {
        return loadCallback;
    }

    @Override
    public void setLoadCallback(SingleObserver2<TaskEntry> callback) {
        this.loadCallback = callback;
    }

    @Override
    public String getKey() {
        return getGuid();
    }

    /** The saved file's name; its suffixes tell the format (".gzip" when compressed). */
    @Override
    public String getDescription() {
        return getFilePath();
    }

    @Override
    public void setSaveFile(File file) {
        NativeSavedPage.nativeSetFile(favorite.nativeHandle, file.getPath());
    }

    @Override
    public String getFilePath() {
        return ((NativeSavedPage) favorite).getFile();
    }

    /** The saved file as a file url, the form FavoriteManager.findPage takes back. */
    public String getLocalUrl() {
        return "file://" + getFilePath();
    }

    /** Removes the page from the native favorites store; the store's observer updates the tree. */
    public void remove() {
        NativeFavorites favorites = ((SavedPageHolder) AppContext.getFavoriteManager()).nativeFavorites;
        NativeFavorites.nativeRemove(favorites.nativeHandle, getId());
    }
}
