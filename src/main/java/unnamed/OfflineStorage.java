package unnamed;

import com.opera.android.favorites.FavoriteManager;
import com.opera.android.news.offline.OfflineHtmlProvider;

import java.io.File;
import java.io.IOException;

/**
 * The folder the offline news files are stored in: the saved-pages folder, which
 * OfflineHtmlProvider serves them from.
 */
public final class OfflineStorage {
    private OfflineStorage() {
    }

    /** Whether there is a folder to store downloads in. */
    public static boolean isEnabled() {
        FavoriteManager manager = FavoriteManager.getInstance();
        return manager != null && manager.getPath() != null;
    }

    /**
     * Deletes the offline news files: those of the folder that OfflineHtmlProvider serves (pages,
     * scripts, styles, images). Saved pages, in their own formats, stay.
     */
    public static void clearDownloads() {
        if (!isEnabled()) {
            return;
        }
        File[] files = new File(FavoriteManager.getInstance().getPath()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && OfflineHtmlProvider.isAllowedFile(file.getName())) {
                file.delete();
            }
        }
    }

    /** Makes the folder on the io scheduler; fails when it cannot be made. */
    public static Completable prepare(DispatcherProvider schedulers) {
        return Completable.fromAction(() -> {
            File folder = new File(FavoriteManager.getInstance().getPath());
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
        }).subscribeOn(schedulers.io());
    }
}
