/*
 * Stores small files in per-category subdirectories of an app data directory. cacheDirProvider
 * picks the base: the opera/etc directory under the app's data dir if it exists, otherwise the
 * files dir plus "/ds". getFile turns a Category into a subdirectory named by its id and creates
 * that subdirectory. The open, exists and write helpers all go through getFile.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FeedCategory {

    public static LazyValue<String> cacheDirProvider = new LazyValue<String>() {
        @Override
        public String compute() {
            Context appContext = AppContext.context;
            File operaDir = new File(appContext.getApplicationInfo().dataDir, "opera");
            File etcDir = new File(operaDir, "etc");
            // The check runs only when the provider computes its value, so the choice holds for
            // every later file.
            if (etcDir.isDirectory()) {
                return etcDir.getAbsolutePath();
            } else {
                return appContext.getFilesDir().getAbsolutePath() + "/ds";
            }
        }
    };

    public enum Category {
        CRITICAL(0),
        SETTINGS(1),
        BOOKMARKS(2),
        FEEDS(3),
        HISTORY(4),
        RESOURCES(5),
        SPEED_DIAL(6),
        LOG(7),
        SEARCH_ENGINES(8),
        ENTERED_URLS(9),
        EXTENSIONS(10),
        SAVED_PAGES(11),
        WAND(12),
        LINK(13),
        STATE(14),
        DOWNLOADS(15),
        GENERAL(16),
        FAVORITES(17),
        TOPURL(18);

        public final int id;

        Category(int data) {
            this.id = data;
        }
    }

    public static File getFile(final Category category, final String name) {
        // Ids are written in uppercase hex: WAND (12) gives "C", FAVORITES (17) gives "11", TOPURL
        // (18) gives "12".
        String cacheDirRelativePath = Integer.toString(category.id, 16).toUpperCase();
        File cacheDir = new File(cacheDirProvider.get(), cacheDirRelativePath);
        // Runs on every lookup, exists2 included, so merely checking for a file creates its
        // category directory; the mkdirs result is not checked.
        cacheDir.mkdirs();
        return new File(cacheDir, name);
    }

    public static InputStream openInputStream(final Category category, final String name) throws FileNotFoundException {
        // Throws FileNotFoundException when the file is absent; the buffered stream is the
        // caller's to close.
        return new BufferedInputStream(new FileInputStream(getFile(category, name)));
    }

    public static boolean exists2(final Category category, final String name) {
        try {
            return getFile(category, name).exists();
        } catch (SecurityException ex) {
            return false;
        }
    }

    public static void writeBytes(final Category category, final String name, final byte[] bytes) {
        FileOutputStream out = null;
        try {
            // Errors from opening or writing are caught below and the method returns normally.
            out = new FileOutputStream(getFile(category, name));
            out.write(bytes);
        } catch (Throwable ex) {
        }
        // out stays null when the FileOutputStream constructor threw, leaving nothing to close.
        if (out != null) {
            try {
                out.close();
            } catch (IOException ex) {
            }
        }
    }
}
