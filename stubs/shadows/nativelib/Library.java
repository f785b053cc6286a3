package nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.opera.android.NativeMini;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.crashhandler.NativeBreakpadReporter;
import com.opera.android.sync.NativeSyncManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.chromium.base.library_loader.LibraryLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.LibraryLoadException;
import unnamed.MiscUtils;
import unnamed.NativeLibraryLoadTask;
import unnamed.NativeLibraryLoader;
import unnamed.WebViewHelper;

/**
 * Stand-in for the app's native library ("util", "om" and the mini library) as the program loads
 * and starts it: the library is the shadows of this package, so loading it opens no file. Its
 * start-up (NativeMini.nativeInitLibrary) makes sync ready and calls the waiting ready observers
 * back, as the library does once it has set up; sync then hands out the bookmark model
 * (Bookmarks) and the suggestion providers of bookmarks and favorites (Suggestions).
 */
public final class Library {
    static boolean syncReady;
    static long lastObserver;
    static final Map<Long, NativeSyncManager.ReadyObserver> readyObservers = new LinkedHashMap<>();

    /**
     * NativeLibraryLoader: a load succeeds. A device's package manager gives every app a native
     * library folder, which the loader reads; Robolectric's leaves it unset, so the app's "lib"
     * folder is set first.
     */
    @Implements(NativeLibraryLoader.class)
    public static class ShadowNativeLibraryLoader {
        @RealObject
        private NativeLibraryLoader realLoader;

        @Implementation
        protected void init(Context context) {
            ApplicationInfo info = context.getApplicationInfo();
            if (info.nativeLibraryDir == null) {
                info.nativeLibraryDir = new File(info.dataDir, "lib").getPath();
            }
            Shadow.directlyOn(realLoader, NativeLibraryLoader.class, "init",
                    ClassParameter.from(Context.class, context));
        }

        @Implementation
        protected static void loadLibrary(String name) {
        }
    }

    /** NativeLibraryLoadTask: the mini library's load, with no file to System.load. */
    @Implements(NativeLibraryLoadTask.class)
    public static class ShadowNativeLibraryLoadTask {
        @RealObject
        private NativeLibraryLoadTask realTask;

        @Implementation
        protected Object loadData() {
            WebViewHelper.initCookies();
            try {
                LibraryLoader.b(1).a(realTask.context);
                return null;
            } catch (LibraryLoadException e) {
                return e;
            }
        }
    }

    /** NativeMini: the library's start-up and its suggestion managers (Suggestions). */
    @Implements(NativeMini.class)
    public static class ShadowNativeMini {
        @Implementation
        protected static NativeSuggestionManager nativeGetSuggestionManager() {
            return Suggestions.appManager();
        }

        @Implementation
        protected static NativeSuggestionManager nativeCreateEmptySuggestionManager() {
            return Suggestions.create();
        }

        @Implementation
        protected static boolean nativeInitLibrary(String path) {
            syncReady = true;
            for (NativeSyncManager.ReadyObserver observer : new ArrayList<>(readyObservers.values())) {
                observer.syncIsReady();
            }
            return true;
        }
    }

    /**
     * NativeBreakpadReporter: the crash dumps. No native code crashes here; a Java exception
     * reported to the library is written as a dump in the dumps folder, in the form the Java side
     * writes its own (its fields), for the Java side to find and upload.
     */
    @Implements(NativeBreakpadReporter.class)
    public static class ShadowNativeBreakpadReporter {
        @Implementation
        protected long nativeInit(boolean forceEnable) {
            return 0;
        }

        @Implementation
        protected static void nativeInitBreakpad(String dumpDirectory) {
        }

        @Implementation
        protected static void nativeReportJavaException(Throwable e) throws Exception {
            new MiscUtils.JavaCrashReport(e, false, false).call();
        }
    }

    /** NativeSyncManager: sync's readiness and its bookmark model; no account signs in. */
    @Implements(NativeSyncManager.class)
    public static class ShadowNativeSyncManager {
        @Implementation
        protected static boolean nativeIsReady() {
            return syncReady;
        }

        /** No sync account signs in: 0, neither active (1, 3) nor failed (2, 4). */
        @Implementation
        protected static int nativeGetStatus() {
            return 0;
        }

        @Implementation
        protected static long nativeAddReadyObserver(NativeSyncManager.ReadyObserver observer) {
            readyObservers.put(++lastObserver, observer);
            return lastObserver;
        }

        @Implementation
        protected static void nativeRemoveReadyObserver(long registration) {
            readyObservers.remove(registration);
        }

        @Implementation
        protected static BookmarkModel nativeGetBookmarkModel() {
            return Bookmarks.model();
        }

        @Implementation
        protected static NativeSuggestionProvider nativeCreateBookmarksSuggestionProvider() {
            return Suggestions.bookmarksProvider();
        }

        @Implementation
        protected static NativeSuggestionProvider nativeCreateFavoritesSuggestionProvider() {
            return Suggestions.favoritesProvider();
        }
    }
}
