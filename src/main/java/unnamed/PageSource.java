package unnamed;

import com.opera.android.browser.Browser;

import java.io.File;

/**
 * A saved page that can be loaded, with its title, URL, description, render backend and save file.
 */
public interface PageSource {
    String getTitle();

    Browser.RenderBackend getBrowserType();

    SingleObserver2<TaskEntry> getLoadCallback();

    String getUrl();

    /** The key the saved page is found by. */
    String getKey();

    String getDescription();

    void setLoadCallback(SingleObserver2<TaskEntry> callback);

    void setSaveFile(File file);

    /** The path of the file the page is saved in. */
    String getFilePath();

    /**
     * Receives the callback that gets the loaded TaskEntry.
     */
    interface LoadCallback {
        void onResult(SingleObserver2<TaskEntry> callback);
    }
}
