/*
 * Static helpers for moving, copying, reading, writing and deleting files, for choosing storage,
 * cache and download directories, and for working out file extensions, MIME types and MD5 digests.
 * The JSON helpers build on readBytes and writeText, writing to a sibling file with a "~" suffix
 * and renaming it over the target. The storage lookups chain together: getPrimaryStorageDir and
 * getDefaultStorageDir fall back on getSecondaryStorageDir, and getSharedDirectory checks
 * candidates with isUsableFile and isAccessible before scanning volumes under /storage and /mnt.
 * The only shared state is the compoundExtensions set, filled once in the static initializer, and
 * the entryFilter used when listing volumes.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.opera.android.io.RawOperaFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaScanner {
    /**
     * Filter passed to File.list when getSharedDirectory enumerates volume names under /storage
     * and /mnt.
     */
    public static final FilenameFilter entryFilter = new StorageDirFilter();

    /**
     * Renames src onto dst and returns true on success; a null dst, a dst equal to src, or a
     * failed rename gives false.
     */
    public static boolean moveFile(File src, File dst) {
        if (dst != null && !dst.equals(src)) {
            // An existing destination is removed first so the rename can take its place.
            if (dst.exists()) dst.delete();
            if (src.renameTo(dst)) {
                src.delete();
                return true;
            }
        }
        return false;
    }

    /** Converts a mode string into ParcelFileDescriptor mode flags. */
    public static int parseFileMode(String mode) {
        // Accepts exactly r, w, wt, wa, rw and rwt, with w and wt mapping to the same flags; any
        // other string, null included, reaches the final branch and throws
        // IllegalArgumentException quoting the mode.
        int modeFlags;
        if ("r".equals(mode)) {
            modeFlags = 268435456;
        } else if ("w".equals(mode) || "wt".equals(mode)) {
            modeFlags = 738197504;
        } else if ("wa".equals(mode)) {
            modeFlags = 704643072;
        } else if ("rw".equals(mode)) {
            modeFlags = 939524096;
        } else {
            if (!"rwt".equals(mode)) {
                throw new IllegalArgumentException(StringUtils.concat("Bad mode '", mode, "'"));
            }
            modeFlags = 1006632960;
        }
        return modeFlags;
    }

    /**
     * Sizes the buffer from file.length() cast to int and passes it to one read call; open and
     * read errors propagate, while close errors in the finally block are swallowed.
     */
    public static byte[] readBytes(File file) throws IOException {
        InputStream is = null;
        try {
            final byte[] data = new byte[(int) file.length()];
            is = new FileInputStream(file);
            is.read(data);
            return data;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Puts the platform line separator before every line, so lines "a" and "b" give "\na\nb" on a
     * "\n" platform, and an empty resource gives ""; a read error returns null.
     */
    public static String readRawResource(Context context, int resourceId) {
        final InputStream in = context.getResources().openRawResource(resourceId);
        final StringBuilder result = new StringBuilder();
        final String newLine = System.getProperty("line.separator");

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(newLine);
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {}
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Reads fileName from the app's files directory as UTF-8 JSON; a missing file, a read error or
     * malformed JSON all give null rather than an exception.
     */
    public static JSONObject readJsonFile(String fileName) {
        final File file = new File(AppContext.context.getFilesDir(), fileName);
        try {
            final byte[] data = MediaScanner.readBytes(file);
            return new JSONObject(new String(data, Charset.forName("UTF-8")));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Writing to fileName plus "~" and then renaming leaves the existing target untouched when the
     * write fails; the temp file is deleted whenever the write or the rename fails.
     */
    public static void writeJsonFile(JSONObject json, String fileName) {
        final File tempFile = new File(AppContext.context.getFilesDir(), StringUtils.concatStrings(fileName, "~"));
        final File file = new File(AppContext.context.getFilesDir(), fileName);

        if (MediaScanner.writeText(json.toString(), tempFile, Charset.forName("UTF-8"))) {
            if (!tempFile.renameTo(file)) {
                tempFile.delete();
            }
        } else {
            tempFile.delete();
        }
    }

    /**
     * Falls back to the given file unchanged if canonical resolution throws.
     */
    public static File canonicalize(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file;
        }
    }

    /**
     * Falls back to the plain, unresolved path if canonical resolution throws.
     */
    public static String canonicalPath(File f) {
        try {
            return f.getCanonicalPath();
        } catch (IOException e) {
            return f.getPath();
        }
    }

    public static String canonicalPathOf(String path) {
        return canonicalPath(new File(path));
    }

    /**
     * Returns null if the file can't be opened or read; decoding is left to AppUtils2.readStream.
     */
    public static String readText(File file, Charset charset) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return AppUtils2.readStream(inputStream, charset);
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Asks the platform media scanner to index one file by path and MIME type; the completion
     * callback is empty, so nothing waits for the scan to finish.
     */
    public static void scanMediaFile(Context context, RawOperaFile file) {
        MediaScannerConnection.scanFile(context,
                new String[]{file.getPath()},
                new String[]{file.getMimeType()},
                (path, uri) -> {});
    }

    /**
     * Sends the media-scanner broadcast for the uri and ignores an ActivityNotFoundException.
     */
    public static void broadcastMediaScan(Context context, Uri uri) {
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Opens the file with append set to false, so existing contents are replaced; write errors
     * propagate, close errors are swallowed.
     */
    public static void writeBytes(byte[] data, File out) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(out.getAbsolutePath(), false);
            os.write(data);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Returns true only when the text was appended and the writer closed without error; the
     * finally block closes both streams again so they are released after a failure too.
     */
    public static boolean writeText(CharSequence text, File out, Charset charset) {
        FileOutputStream out2 = null;
        OutputStreamWriter writer = null;
        try {
            out2 = new FileOutputStream(out);
            writer = new OutputStreamWriter(out2, charset);
            writer.append(text);
            // Closing flushes the writer; a failure here means the text was not written
            writer.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
            if (out2 != null) {
                try {
                    out2.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * For a non-root file, walks up the getStorageRoot chain and returns canWrite of the first
     * entry that is a root; a root file, or a chain that ends in null without a root, gives false.
     */
    public static boolean isAncestorEnabled(AbstractFile file) {
        if (!file.isRoot()) {
            for (AbstractFile storageRoot = file.getStorageRoot(); storageRoot != null; storageRoot = storageRoot.getStorageRoot()) {
                if (storageRoot.isRoot()) {
                    return storageRoot.canWrite();
                }
            }
        }
        return false;
    }

    /**
     * True only for a root that isDownloadable also accepts: not external, writable and readable.
     */
    public static boolean isEligible(AbstractFile mediaFile) {
        return mediaFile.isRoot() && MediaScanner.isDownloadable(mediaFile);
    }

    /**
     * Requires the file to be not hidden, writable and readable.
     */
    public static boolean isAccessible(File mediaFile) {
        return !mediaFile.isHidden() && mediaFile.canWrite() && mediaFile.canRead();
    }

    public static boolean isUsable(AbstractFile file) {
        // For a non-root the file only has to exist. A hidden root is always usable, while a
        // visible root also has to be writable (as isAccessible asks of a File).
        if (!file.isRoot()) {
            return file.exists();
        }
        if (!file.isHidden()) {
            if (file.isWritable()) {
                return file.exists();
            }
            return false;
        }
        return true;
    }

    /** Whether the shared (external) storage is mounted and can be written. */
    public static boolean isStorageAvailable() {
        // Gives the same result as isExternalStorageMounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Wraps the plain File in the library's file type so the AbstractFile rules of isUsable apply
     * to it.
     */
    public static boolean isUsableFile(File file) {
        return isUsable(new RawOperaFile(file));
    }

    public static boolean copyFile(File from, File to) {
        // Equal paths are refused before any stream opens, since opening the destination for
        // writing would truncate the source.
        if (from.equals(to)) {
            return false;
        }

        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(from);
            output = new FileOutputStream(to);
            // Copies in 4096-byte chunks, writing only the n bytes each read returned.
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            // The copy only counts as successful if the output closes cleanly
            output.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {}
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * A plain delete succeeds for files and empty directories; otherwise, if the entry can be
     * listed, its children are deleted depth-first and the delete is retried. A child that can't
     * be deleted leaves the directory non-empty, so the final delete returns false, and an entry
     * that can't be listed returns false at once.
     */
    public static boolean deleteRecursively(File file) {
        if (file.delete()) {
            return true;
        }

        File[] children;
        if ((children = file.listFiles()) == null) {
            return false;
        }

        for (File child : children) {
            deleteRecursively(child);
        }
        return file.delete();
    }

    /**
     * Returns the first app-specific external files directory whose canonical path does not start
     * with the canonical path of omitted, or the first non-null one when omitted is null; null
     * below KitKat or when none qualifies.
     */
    public static File getSecondaryStorageDir(Context context, File omitted) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }

        String omittedPath = omitted == null ? "" : MediaScanner.canonicalPath(omitted);
        for (File dir : context.getExternalFilesDirs(null)) {
            // Null entries stand for unavailable volumes and are skipped; the prefix test means an
            // omitted "/storage/emulated/0" also excludes "/storage/emulated/0/Android/data/...".
            if (dir != null && (omitted == null || !MediaScanner.canonicalPath(dir).startsWith(omittedPath))) {
                return dir;
            }
        }

        return null;
    }

    /**
     * Prefers the external cache directory when external storage is mounted or not removable,
     * creating it if missing; if that gives null or mkdirs throws IllegalArgumentException, falls
     * back to the internal cache directory, and returns null only if that also throws.
     */
    public static File getCacheDirectory() {
        final boolean externalStorageAvailable = isExternalStorageMounted();
        File cacheDirectory = externalStorageAvailable || !Environment.isExternalStorageRemovable() ?
                AppContext.context.getExternalCacheDir() : null;
        if (cacheDirectory != null) {
            try {
                if (!cacheDirectory.exists()) cacheDirectory.mkdirs();
            } catch (IllegalArgumentException e) {
                cacheDirectory = null;
            }
        }

        if (cacheDirectory == null) {
            cacheDirectory = AppContext.context.getCacheDir();
            try {
                if (!cacheDirectory.exists()) cacheDirectory.mkdirs();
            } catch (IllegalArgumentException e) {
                cacheDirectory = null;
            }
        }

        return cacheDirectory;
    }

    /**
     * Uses the shared Downloads directory if it is missing or already a directory; if that path is
     * a plain file, tries names built from the path and a counter starting at 1 until one is free
     * or a directory.
     */
    public static File getUniqueDownloadsDir() {
        File dir = getSharedDirectory(Environment.DIRECTORY_DOWNLOADS);

        if (!dir.exists() || dir.isDirectory()) {
            dir.mkdir();
            return dir;
        }

        final String basePath = dir.getAbsolutePath();

        for (int i = 1; ; ++i) {
            dir = new File(StringUtils.concatInt(basePath, i));

            if (!dir.exists() || dir.isDirectory()) {
                dir.mkdir();
                return dir;
            }
        }
    }

    /**
     * Two-part extensions that getExtensionFromName returns whole instead of just the last part;
     * matching is case-sensitive, so "tar.Z" and "tar.z" differ.
     */
    public static final Set<String> compoundExtensions = new HashSet<>();
    static {
        compoundExtensions.add("tar.bz2");
        compoundExtensions.add("tar.gz");
        compoundExtensions.add("tar.xz");
        compoundExtensions.add("tar.Z");
    }
    
    public static String getFileExtension(File file) {
        return getExtensionFromName(file.getName());
    }

    /**
     * For "backup.tar.gz" the text after the second-last dot is "tar.gz", which is in the set, so
     * it is returned; for "photo.final.jpg", "final.jpg" is not, so "jpg" is returned. Null or a
     * name without a dot gives "", as does a trailing dot.
     */
    public static String getExtensionFromName(String fileName) {
        if (fileName == null) {
            return "";
        }

        int lastDot;
        if ((lastDot = fileName.lastIndexOf('.')) == -1) {
            return "";
        }

        int nextDot;
        // When the only dot is at index 0, the search starts at -1 and finds nothing, so ".gz"
        // yields "gz".
        if ((nextDot = fileName.lastIndexOf('.', lastDot - 1)) != -1) {
            String compoundExtension = fileName.substring(nextDot + 1);
            if (compoundExtensions.contains(compoundExtension)) {
                return compoundExtension;
            }
        }

        return fileName.substring(lastDot + 1);
    }

    /**
     * From Q on starts from the app-specific external directory for dirConst, before that from the
     * public one; if that fails isUsableFile or isAccessible, tries rootDir/volume/dirConst for
     * each volume the entryFilter accepts under /storage and then /mnt. If nothing passes, returns
     * the first candidate anyway, or the internal files directory when that was null.
     */
    public static File getSharedDirectory(String dirConst) {
        final Context context = AppContext.context;

        File fileDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                context.getExternalFilesDir(dirConst) :
                Environment.getExternalStoragePublicDirectory(dirConst);

        if (fileDir != null && isUsableFile(fileDir) && isAccessible(fileDir))
            return fileDir;

        final String[] rootDirs = {"/storage", "/mnt"};
        String[] volumes;

        for (String rootDir : rootDirs) {
            final File file = new File(rootDir);
            volumes = file.exists() ? file.list(entryFilter) : null;

            if (volumes != null && volumes.length != 0) {

                for (String volume : volumes) {
                    final File candidate = new File(new File(rootDir, volume), dirConst);
                    if (isUsableFile(candidate) && isAccessible(candidate))
                        return candidate;
                }
            }
        }

        return fileDir != null ? fileDir : context.getFilesDir();
    }

    /**
     * Streams the file through a DigestInputStream in 4096-byte reads; the data itself is
     * discarded because the digest is updated as it is read. Returns null if MD5 is unavailable or
     * reading fails.
     */
    public static String computeMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new DigestInputStream(new FileInputStream(file), md);
            byte[] buffer = new byte[4096];
            while (in.read(buffer, 0, 4096) != -1) {
            }
            byte[] digest = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, high nibble first, giving 32
                // characters; masking with 0xf keeps a negative byte such as 0xF3 as "f3" instead
                // of a sign-extended value.
                sb.append(Integer.toHexString((b >> 4) & 0xf)).append(Integer.toHexString(b & 0xf));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none because
     * lastIndexOf gives -1; a path ending in '/' gives "".
     */
    public static String getFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    /**
     * For content: URIs asks the resolver, which may return null; any other scheme derives the
     * type from the URI path's extension, using "" when the path is null.
     */
    public static String getMimeType(Uri uri, ContentResolver resolver) {
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ?
                resolver.getType(uri) :
                getMimeTypeFromPath(uri.getPath() != null ? uri.getPath() : "");
    }

    /**
     * Lowercasing with Locale.US keeps the lookup independent of the device locale, for example
     * the Turkish dotless i; the platform map may return null.
     */
    public static String getMimeTypeFromExtension2(String extension) {
        extension = extension.toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Takes everything after the last dot, so "a.tar.gz" looks up "gz", "/dir.v2/file" looks up
     * "v2/file", and no dot looks up ""; an unknown type becomes "" rather than null.
     */
    public static String getMimeTypeFromPath(String path) {
        String extension = "";

        final int anchor = path.lastIndexOf('.');
        if (anchor >= 0) {
            extension = path.substring(anchor + 1);
        }

        String type = getMimeTypeFromExtension2(extension);
        if (type == null) type = "";

        return type;
    }

    /**
     * Starts from the app's external files directory (Q and later) or the external storage root,
     * and keeps it only when it is removable, not emulated and mounted; otherwise asks
     * getSecondaryStorageDir for a directory outside it, or for the first available one when the
     * start is null.
     */
    public static File getPrimaryStorageDir(Context context) {
        File primary = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                AppContext.context.getExternalFilesDir(null) :
                Environment.getExternalStorageDirectory();

        if (primary != null) {
            if (Environment.isExternalStorageEmulated()
                    || !Environment.isExternalStorageRemovable()
                    || !TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                primary = getSecondaryStorageDir(context, primary);
            }
        } else {
            primary = getSecondaryStorageDir(context, null);
        }
        return primary;
    }

    /**
     * Returns an external files directory outside the primary location via getSecondaryStorageDir;
     * when the primary location is null, any available one is accepted.
     */
    public static File getDefaultStorageDir(Context context) {
        final File omitted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                AppContext.context.getExternalFilesDir(null) :
                Environment.getExternalStorageDirectory();
        return getSecondaryStorageDir(context, omitted);
    }

    /**
     * Returns a file in the parent directory with a name that is not taken yet.
     */
    public static File createUniqueFile(File parent, String fileName, String extension) {
        // After the first name, tries fileName + i + extension for i = 1, 2, ..., so "page" with
        // ".html" continues page1.html, page2.html; the extension is appended as given, with no
        // dot added.
        File file = new File(parent, StringUtils.concatStrings(fileName, extension));

        int i = 1;
        while (file.exists()) {
            file = new File(parent, fileName.concat(Integer.toString(i)).concat(extension));
            ++i;
        }

        return file;
    }

    /** Find an unused file name in the given dir */
    public static File createUniqueFileName(String dir) {
        // Starts from the uptime in milliseconds cast to int and counts up until a name in dir is
        // free, so uptime 5000 with "5000" taken yields "5001"; after about 24.8 days of uptime
        // the cast turns negative and the name carries a minus sign.
        int i = (int) SystemClock.uptimeMillis();
        while (true) {
            File file = new File(dir, Integer.toString(i));
            if (!file.exists()) return file;
            i++;
        }
    }

    public static String getWebArchiveExtension() {
        // Both values include the leading dot, matching the form createUniqueFile expects for its
        // extension argument.
        return WebViewHelper.isChromeUserAgent ? ".mht" : ".webarchivexml";
    }

    public static boolean isSafeFileType(String mimeType) {
        // Maps the MIME type to a category through ContentTypes and accepts only ordinals 0 and 2;
        // since ordinals are compared, reordering that enum's constants changes the result.
        int ordinal = ContentTypes.getInstance().typeOf(null, mimeType).ordinal();
        return ordinal == 0 || ordinal == 2;
    }

    public static boolean isExternalStorageMounted() {
        // True only in the MEDIA_MOUNTED state; a read-only mount does not count.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isDownloadable(AbstractFile file) {
        // Requires a non-external file that can be both written and read.
        return !file.isExternal() && file.canWrite() && file.canRead();
    }
}
