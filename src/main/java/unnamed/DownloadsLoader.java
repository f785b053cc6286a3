/*
 * Reads the stored downloads list from the wv_downloads file under baseDir, records that file on
 * the DownloadStorage, and posts the list to the main thread for the callback. A missing,
 * unreadable or unparsable file yields an empty list instead of an error.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Runnable for loading list of downloads from persistent storage
 * to download storage.
 */
public class DownloadsLoader implements Runnable{
    public final DownloadStorage loader;
    public final File baseDir;
    public final DownloadStorage.DownloadCallback callback;

    public DownloadsLoader(DownloadStorage loader, File baseDir,
                    DownloadStorage.DownloadCallback callback){
        this.loader = loader;
        this.baseDir = baseDir;
        this.callback = callback;
    }
    @Override
    public void run() {
        String absolutePath = baseDir.getAbsolutePath();
        MainThread.shutdown();
        File file = new File(absolutePath, "wv_downloads");
        List<DownloadEntry> downloads;
        if (file.exists()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                downloads = DownloadStorage.readDownloads(stream);
            } catch (IOException | JSONException e) {
                // Unreadable or corrupt storage counts as no stored downloads
                downloads = Collections.emptyList();
            } finally {
                // Close failures are ignored because the list has already been read or replaced by
                // the empty one.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            downloads = Collections.emptyList();
        }
        // Set whether or not the file exists.
        loader.downloadsFile = file;
        // The cast throws ClassCastException for any callback that is not a
        // DownloadCallbackHolder.
        DownloadCallbackHolder storedCallback = (DownloadCallbackHolder) callback;
        MainThread.post(new DeliverDownloadsRunnable(storedCallback, downloads));
    }
}
