/*
 * Runs as the callback of a page save. With a non-null result it writes a UTF-8 metadata file at
 * the metadata path plus ".metadata", then creates a native saved-page entry for that path and
 * adds it under the saved-pages root. A null result leaves both untouched.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.utilities.GURL;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class SavedPageWriter implements ValueCallback {

    public final WebViewHolder pageStore;

    public final String metadataPath;

    public final String title;

    public final String url;

    public SavedPageWriter(WebViewHolder pageStore, String path,
            String title, String url, String metadata2) {
        this.pageStore = pageStore;
        this.metadataPath = path;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onReceiveValue(Object value) {
        String serializedPath = (String) value;
        if (serializedPath != null) {
            // The metadata file holds the url on its first line and the title on its second.
            File file = new File(StringUtils.concat(metadataPath, ".metadata"));
            // A null title is written as an empty second line.
            String savedTitle = title == null ? "" : title;
            BufferedWriter writer = null;
            // Errors while writing are ignored, and the favorite below is added either way.
            try {
                writer = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                writer.write(url);
                writer.newLine();
                writer.write(savedTitle);
                writer.close();
            } catch (IOException e) {
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }

            FavoriteManager favoriteManager = AppContext.getFavoriteManager();
            // The favorite manager must be a SavedPageHolder, or this cast throws.
            SavedPageHolder nativeManager = (SavedPageHolder) favoriteManager;
            NativeFavorites nativeFavorites = nativeManager.nativeFavorites;
            GURL gurl = MiscUtils.toGurl(url);
            // The native call builds the entry from the title, the parsed URL and the metadata
            // path; it is wrapped in a SavedPageFileItem and added under savedPagesRoot.
            nativeManager.addFavorite(new SavedPageFileItem(NativeFavorites.nativeCreateSavedPage(
                    nativeFavorites.nativeHandle, title, gurl, metadataPath)), nativeManager.savedPagesRoot);
        }
    }
}
