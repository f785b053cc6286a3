package org.chromium.base;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the native host's directory lookup: the app's data directory (named by the suffix)
 * and its cache directory, worked out once off the main thread. Its members carry the short names
 * its callers use.
 */
public final class PathUtils {
    /** Set once the lookup has been started. */
    public static final AtomicBoolean a_5 = new AtomicBoolean();
    /** The task working out the directories. */
    public static AsyncTask<Void, Void, String[]> b;
    /** The application context the directories belong to. */
    public static Context c;
    /** The name of the app's data directory. */
    public static String d;

    private PathUtils() {
    }

    /** The data and cache directories, created where missing. */
    public static String[] b() {
        return new String[]{c.getDir(d, Context.MODE_PRIVATE).getPath(), c.getCacheDir().getPath()};
    }
}
