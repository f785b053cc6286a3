/*
 * Finds and loads native libraries for the app. It prefers the copy in the platform's native
 * library directory and falls back to a copy extracted from the APK into a private libs directory.
 * init should run first, because it sets dataDir and libDir, which loadLibrary and resolveLibrary
 * both read. Extraction is coordinated between processes by an exclusive lock on the target file.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.opera.android.utilities.ProcessInfoProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileLock;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryLoader {
    public File libDir;
    public File dataDir;
    public boolean debuggable;

    public static NativeLibraryLoader INSTANCE = new NativeLibraryLoader();
    public final AtomicBoolean initialized = new AtomicBoolean();

    public void init(Context context)
            throws IOException, PackageManager.NameNotFoundException {
        int flags = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), 0)
                .flags;
        // True only for a system app that has not been updated. When true, a failed load of the
        // native-directory copy is rethrown instead of falling back to extraction.
        debuggable = (flags & ApplicationInfo.FLAG_SYSTEM) != 0
                && (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;

        dataDir = new File(SystemUtils.getNativeLibraryDir(AppContext.context));
        libDir = context.getDir("libs", Context.MODE_PRIVATE);
        initialized.set(true);
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    public File resolveLibrary(String lib) {
        File file = new File(dataDir, lib);
        // dataDir is checked first. If the file is not there, the libDir path is returned whether
        // or not that file exists.
        return file.exists() ? file : new File(libDir, lib);
    }

    public File getMiniLibraryFile() {
        return resolveLibrary("libmini.so");
    }

    public static void loadLibrary(String name) {
        NativeLibraryLoader loader = INSTANCE;
        File savedLibFile = new File(loader.dataDir, System.mapLibraryName(name));
        File libFile = new File(loader.libDir, System.mapLibraryName(name));

        if (savedLibFile.exists()) {
            try {
                System.load(savedLibFile.getAbsolutePath());
                // Once the native-directory copy has loaded, the browser process deletes any
                // extracted copy in libDir.
                if (ProcessInfoProvider.isBrowserProcess()) {
                    libFile.delete();
                }
                return;
            } catch (UnsatisfiedLinkError e) {
                if (loader.debuggable) {
                    throw e;
                }
            }
        }

        System.currentTimeMillis();
        FileOutputStream outputStream = null;
        ZipFile zipFile = null;
        InputStream libInputStream = null;
        FileLock lock = null;
        try {
            // The browser process opens the file without append, which truncates any old copy
            // before writing the new one. Other processes open it in append mode, so they leave
            // the existing bytes untouched while they wait for the lock.
            outputStream = new FileOutputStream(libFile, !ProcessInfoProvider.isBrowserProcess());
            lock = outputStream.getChannel().lock();
            // Only the browser process extracts the library; other processes just wait on the lock.
            if (ProcessInfoProvider.isBrowserProcess()) {
                zipFile = new ZipFile(AppPaths.getApkPath());
                ZipEntry libEntry = zipFile.getEntry(
                        "lib/armeabi/" + libFile.getName());
                libInputStream = zipFile.getInputStream(libEntry);
                AppUtils2.copyStream(libInputStream, outputStream);
                // The file is synced to disk before finally releases the lock, so the next process
                // to get the lock sees the complete file.
                outputStream.getFD().sync();

                libFile.setReadable(true, true);
                libFile.setWritable(true, true);
                libFile.setExecutable(true, true);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                // The lock is released before the streams are closed. Each close is attempted on
                // its own, so one failure does not skip the others.
                if (lock != null) {
                    lock.release();
                }
            } catch (IOException e) {}

            try {
                if (libInputStream != null) {
                    libInputStream.close();
                }
            } catch (IOException e) {}

            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {}

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {}
        }

        // This load runs whether or not extraction succeeded, because failures above are
        // swallowed; a missing file makes it throw UnsatisfiedLinkError.
        System.load(libFile.getAbsolutePath());
    }
}
