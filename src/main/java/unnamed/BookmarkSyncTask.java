/*
 * Runnable that imports bookmarks through the installer for the bookmark data category into the
 * sync manager's bookmark model, if such an installer exists.
 */
package unnamed;

import android.content.Context;

public class BookmarkSyncTask implements Runnable {

    public final Context context;
    public final BookmarkSyncManager syncHelper;

    public BookmarkSyncTask(BookmarkSyncManager bookmarkSyncManager, Context context) {
        this.syncHelper = bookmarkSyncManager;
        this.context = context;
    }

    public void run() {
        Installer installer = AppContext.getInstaller(Installer.DataCategory.BREAM_BOOKMARKS);
        if (installer != null) {
            Installer.Result installWithWriter = installer.install(this.context, new BookmarkSyncManager.BookmarkImporter(this.syncHelper.bookmarkModel));
            // Only a SUCCESS result sets the migration flag. A null installer or any other result
            // leaves the flag unset.
            if (installWithWriter == Installer.Result.SUCCESS) {
                Checks.setMigrationFlag(Installer.DataCategory.BREAM_BOOKMARKS);
            }
        }
    }
}
