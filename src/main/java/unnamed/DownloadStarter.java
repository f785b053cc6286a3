/*
 * Prepares a download before it starts. It works out a file name and finds an earlier confirmed
 * download of the same URL and name, then resolves a save location and reports the start state in
 * a toast. The earlier match is fixed at construction and is read by hasExisting, isSameFile and
 * the file-name lookup.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

public class DownloadStarter {
    public enum StartResult {
        Ok,
        LocationError,
        InsufficientStorage
    }

    public enum SaveResult {
        Saved,
        ConfirmOverwrite,
        Error
    }

    public final Context context;
    public final DownloadItem download;
    /**
     * Set only when a matching earlier download is found; otherwise the name comes from the
     * download's own location.
     */
    public String fileName;

    /**
     * When set, it wins over every other location in getLocation.
     */
    public AbstractFile customLocation;

    public final DownloadItem existing;

    public DownloadStarter(Context context, DownloadItem download) {
        this.context = context;
        this.download = download;
        String name = AppUtils2.nullIfEmpty(download.serverFileName);
        DownloadItem found = null;
        // Falls back to a name taken from the URL and MIME type when the server sent none or an
        // empty one.
        if (name == null) {
            name = AppUtils2.nullIfEmpty(
                    DownloadUtils.getFileNameFromHeader(null, this.download.url, this.download.mimeType));
        }
        if (name != null) {
            // Look for another confirmed download of the same URL and file name.
            Iterable<DownloadItem> downloads = AppContext.getDownloadManager().getDownloads();
            for (DownloadItem item : downloads) {
                if (item == download) continue;
                // Only confirmed downloads whose location is a root count as matches.
                if (!item.confirmed || !item.location.isRoot()) continue;
                // A null URL on the other item skips it; if this download's URL is null, equals
                // returns false, so nothing matches.
                if (item.getUrl() == null ||!item.getUrl().equals(download.getUrl())) continue;
                if (!name.equals(item.getFileName())) continue;
                fileName = item.getFileName();
                found = item;
                break;
            }
        }
        this.existing = found;
    }

    public static boolean isLargeDownload(DownloadItem blocked) {
        long sizeLimit;
        if (((SettingsState.ConfigImpl) SettingsState.getInstance().get()).hasAcceptFlag(2)) {
            // 40 MiB (40 × 1,048,576 bytes) when accept flag 2 is set, otherwise 15 MiB (15 ×
            // 1,048,576). The size counts as large when it is at or above the limit.
            sizeLimit = 41943040L;
        } else {
            sizeLimit = 15728640L;
        }
        return blocked.totalBytes >= sizeLimit;
    }

    public String getFileName() {
        return fileName == null ? download.location.getFileName() : fileName;
    }

    public AbstractFile getLocation() {
        if (customLocation != null) return customLocation;
        // The download's own storage root comes before the default downloads location from
        // settings.
        AbstractFile storageRoot = download.location.getStorageRoot();
        if (storageRoot != null) {
            return storageRoot;
        }
        return PreferenceStore2.getSettingsManager().getDownloadsLocation();
    }

    /** Whether an app on the device can open the item's type. */
    public static boolean isOpenable(DownloadItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType(item.getMimeType());
        return !AppContext.context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public ContentTypes.ContentType getSource() {
        return download.getInfo2();
    }

    public boolean hasExisting() {
        return existing != null;
    }

    public void showStartToast() {
        int text;
        // A running download shows "starting". A paused one shows "queued" if the manager holds it
        // in its queue, and "postponed" if not.
        if (!download.isPaused()) {
            text = R.string.download_starting;
        } else if (AppContext.getDownloadManager().isQueued(download)) {
            text = R.string.download_queued;
        } else {
            text = R.string.download_postponed;
        }
        Toast.make(context, text, 2500).show(true);
    }

    public boolean isSameFile(String name) {
        // Requires an existing match: with none it throws NullPointerException, so check
        // hasExisting first. The name and the storage root must both match the current location.
        if (existing.getFileName().equals(name)
                && existing.location.getStorageRoot() != null
                && existing.location.getStorageRoot().equals(this.getLocation())) return true;
        return false;
    }
}
