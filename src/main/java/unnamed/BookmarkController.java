package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * Installs the legacy bookmarks: reads them with a BookmarkLoader and hands each folder and entry
 * to the import handler given as options.
 */
public class BookmarkController implements Installer<BookmarkImportHandler>, BookmarkLoader.BookmarkListener {
    public BookmarkImportHandler builder;

    @Override
    public Installer.Result install(Context context, BookmarkImportHandler options) {
        builder = options;
        try {
            new BookmarkLoader(new StorageProvider(), this).load(context);
            return Installer.Result.SUCCESS;
        } catch (IOException e) {
            return Installer.Result.FAILURE;
        }
    }
}
