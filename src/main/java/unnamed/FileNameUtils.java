package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.opera.android.io.RawOperaFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * File helpers: names, extensions and mime types, storage folders, whole-file reads and writes,
 * JSON files in the app's files folder, and media scanner notices.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    // Names, extensions and mime types

    /** The part after the last '/', or the whole path when it has none. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /** The extension after the name's last dot, without the dot; "" when there is none. */
    public static String getExtension(String filename) {
        if (filename == null) {
            return "";
        }
        String name = getFileName(filename);
        int dot = name.lastIndexOf('.');
        return dot <= 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }

    public static String getExtensionFromName(String name) {
        return getExtension(name);
    }

    /** The mime type that the extension stands for, or null when it is unknown. */
    public static String getMimeTypeForExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /** The mime type of a file name's extension, or null when it is unknown. */
    public static String mimeTypeFromName(String name) {
        return getMimeTypeForExtension(getExtension(name));
    }

    /** The mime type of a path's extension; "" when it is unknown, so callers can test it. */
    public static String getMimeTypeFromPath(String path) {
        String type = mimeTypeFromName(path);
        return type == null ? "" : type;
    }

    /** The mime type of a url or path, from its extension; "" when it is unknown. */
    public static String getMimeType(String uri) {
        if (uri == null) {
            return "";
        }
        String path = uri;
        int cut = indexOfAny(path, '?', '#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return getMimeTypeFromPath(path);
    }

    /** Whether the url names an audio or video file. */
    public static boolean isMediaFile(String url) {
        String type = getMimeType(url);
        return type.startsWith("audio/") || type.startsWith("video/");
    }

    private static int indexOfAny(String s, char a, char b) {
        int i = s.indexOf(a);
        int j = s.indexOf(b);
        if (i < 0) {
            return j;
        }
        return j < 0 ? i : Math.min(i, j);
    }

    // Paths

    public static String canonicalizePath(String path) throws IOException {
        return new File(path).getCanonicalPath();
    }

    /**
     * The path with a "file://" prefix dropped, repeated slashes joined and a trailing slash
     * dropped.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        path = path.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    public static int parseMode(String mode) {
        return ParcelFileDescriptor.parseMode(mode);
    }

    // Folders

    /** The folder where downloads go unless the user picks another. */
    public static File getDefaultDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getStorageRoot(Context context) {
        return Environment.getExternalStorageDirectory();
    }

    /** The shared storage root, or null when it is not mounted. */
    public static File getPrimaryStorageDir(Context context) {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    /** The app's cache folder on shared storage, else its internal one. */
    public static File getStorageDir() {
        File dir = AppContext.context.getExternalCacheDir();
        return dir != null ? dir : AppContext.context.getCacheDir();
    }

    /** The app's cache folder, or null when it cannot be made. */
    public static File getCacheDirectory() {
        File dir = getStorageDir();
        return isUsableFile(dir) ? dir : null;
    }

    /** Makes the folder (and its parents) when missing; true when it is there afterwards. */
    public static boolean isUsableFile(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static void ensureDirectory(File dir) {
        isUsableFile(dir);
    }

    public static boolean isUnset(AbstractFile location) {
        return location == null;
    }

    public static boolean canWrite(AbstractFile file) {
        return file != null && file.canWrite();
    }

    // Moving files

    public static boolean renameFile(File from, File to) {
        return from.renameTo(to);
    }

    /** Renames the file, or copies and deletes it when a rename is not possible. */
    public static boolean moveFile(File from, File to) {
        if (from.renameTo(to)) {
            return true;
        }
        try {
            writeAllBytes(readAllBytes(from), to);
        } catch (IOException e) {
            to.delete();
            return false;
        }
        return from.delete();
    }

    // Reading and writing

    public static byte[] readAllBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in);
        }
    }

    public static void writeAllBytes(byte[] data, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        writeAllBytes(data, file);
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readText(File file, Charset charset) {
        try {
            return new String(readAllBytes(file), charset);
        } catch (IOException e) {
            return "";
        }
    }

    /** A raw resource as UTF-8 text, or null when it cannot be read. */
    public static String readRawResource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return new String(readStream(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The SHA-256 of the file as lower-case hex, or null when it cannot be read. */
    public static String checksum(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The JSON object stored under the name in the app's files folder, or null. */
    public static JSONObject readJson(String name) {
        File file = new File(AppContext.context.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(new String(readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public static JSONObject readJsonFile(String name) {
        return readJson(name);
    }

    /** Stores the object under the name in the app's files folder, replacing it as a whole. */
    public static boolean writeJson(JSONObject json, String name) {
        File dir = AppContext.context.getFilesDir();
        File tmp = new File(dir, name + ".tmp");
        try {
            writeAllBytes(json.toString().getBytes(StandardCharsets.UTF_8), tmp);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(new File(dir, name));
    }

    public static boolean writeJsonFile(JSONObject json, String name) {
        return writeJson(json, name);
    }

    // Media scanner

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    public static void scanFile(Context context, RawOperaFile file) {
        scanFile(context, file.file.getPath());
    }

    public static void broadcastMediaScan(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static void notifyFileChanged(Context context, Uri uri) {
        broadcastMediaScan(context, uri);
    }

    public static void notifyFileRemoved(Context context, Uri uri) {
        broadcastMediaScan(context, uri);
    }
}
