package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.opera.android.io.InvalidOffsetException;
import com.opera.android.io.OperaFileContentProvider;
import com.opera.android.io.RawOperaFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A file the app reads or writes: a plain file on disk ({@link RawOperaFile}) or a document of a
 * document provider ({@link DocumentOperaFile}). A file is written as a string by {@link #toPathOrUri()}
 * (a path for plain files, a uri for documents) and read back by {@link #parse(String)}.
 */
public abstract class AbstractFile {

    /** A plain file at the given path. */
    public static AbstractFile fromPath(String path) {
        return new RawOperaFile(new File(path));
    }

    /** A "file:" uri stands for a plain file; any other uri for a document. */
    public static AbstractFile fromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new RawOperaFile(new File(uri.getPath()));
        }
        return new DocumentOperaFile(uri);
    }

    /** Reads back what {@link #toPathOrUri()} wrote: a uri when it has a scheme, else a path. */
    public static AbstractFile fromPathOrUri(String pathOrUri) {
        Uri uri = Uri.parse(pathOrUri);
        if (TextUtils.isEmpty(uri.getScheme()) || uri.getScheme().indexOf('/') >= 0) {
            return fromPath(pathOrUri);
        }
        return fromUri(uri);
    }

    public static AbstractFile parse(String pathOrUri) {
        return fromPathOrUri(pathOrUri);
    }

    /** The entry named {@code name} in the folder {@code dir}, whether it exists or not. */
    public static AbstractFile child(AbstractFile dir, String name) {
        if (dir instanceof RawOperaFile) {
            return new RawOperaFile(((RawOperaFile) dir).file, name);
        }
        return new DocumentOperaFile((DocumentOperaFile) dir, name);
    }

    public String toPathOrUri() {
        if (this instanceof RawOperaFile) {
            return getPath();
        }
        return getUri().toString();
    }

    /** A content uri of the app's own provider, which other apps may open. */
    public Uri getShareableUri() {
        return OperaFileContentProvider.baseUri.buildUpon()
                .appendQueryParameter("o", toPathOrUri()).build();
    }

    /** The folder that holds this file, or null at the top. */
    public AbstractFile getStorageRoot() {
        return getParent();
    }

    /** The uuid of the storage volume the file is on; null for the primary volume. */
    public String getVolumeId(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume volume = manager.getStorageVolume(getLocalFile(context));
        return volume == null ? null : volume.getUuid();
    }

    public long getSize() {
        return length();
    }

    public String getFileName() {
        return getName();
    }

    public boolean isWritable() {
        return canWrite();
    }

    /** True while the file is there. */
    public boolean isRoot() {
        return exists();
    }

    /** Hidden files are left out of media scans and downloads. */
    public boolean isExternal() {
        return isHidden();
    }

    /** A plain file on the device's file system, with a path. */
    public boolean isLocal() {
        return this instanceof RawOperaFile;
    }

    public boolean hasPath() {
        return !TextUtils.isEmpty(getPath());
    }

    /** The folder is there or was made now. */
    public boolean isValid() {
        return makeDirectory();
    }

    /** A file system path to show or to measure free space on. */
    public String getStoragePath(Context context) {
        return getDisplayPath(context);
    }

    public String getPath(Context context) {
        return getDisplayPath(context);
    }

    public File getLocalFile(Context context) {
        return new File(getDisplayPath(context));
    }

    /**
     * Copies the content of this file to {@code target}; gives back the file written, or null
     * when the copy failed (a part written is deleted).
     */
    public AbstractFile copyTo(AbstractFile target) {
        byte[] buffer = new byte[8192];
        try (InputStream in = openInputStream(); OutputStream out = target.openOutputStream(0)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | InvalidOffsetException e) {
            target.delete();
            return null;
        }
        return target;
    }

    public boolean makeDirectory() {
        if (exists()) {
            return isDirectory();
        }
        return mkdirs();
    }

    public abstract AbstractFile createIfMissing();

    public abstract AbstractFile createFile(String name);

    public abstract AbstractFile createDirectory(String name);

    public abstract boolean renameTo(AbstractFile file);

    public abstract InputStream openInputStream() throws FileNotFoundException;

    public abstract OutputStream openOutputStream(long offset) throws IOException, InvalidOffsetException;

    public abstract ParcelFileDescriptor openFileDescriptor(String mode) throws FileNotFoundException;

    public abstract String getAbsolutePath();

    public abstract String getPath();

    public abstract boolean isSameType(AbstractFile file);

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract boolean delete();

    public abstract boolean exists();


    public abstract String getDisplayName();

    public abstract String getFullPath();

    public abstract String getName();

    public abstract AbstractFile getParent();

    public abstract String getDisplayPath(Context context);

    public abstract String getMimeType();

    public abstract Uri getUri();

    public abstract boolean isDirectory();

    public abstract boolean isHidden();

    public abstract long lastModified();

    public abstract long length();

    public abstract List<AbstractFile> listFiles();


    /** A target folder becomes the entry of the given name in it; a target file stays as it is. */
    public static AbstractFile withName(AbstractFile target, String name) {
        return target.isDirectory() ? child(target, name) : target;
    }


    /**
     * Makes this folder with its missing parents. A subclass overrides this or {@link #mkdir()}.
     */
    public boolean mkdirs() {
        return exists() ? isDirectory() : mkdir() != null;
    }


    /** Makes this folder; the folder, or null when it could not be made. */
    public AbstractFile mkdir() {
        return mkdirs() ? this : null;
    }


    /** Whether this is inside that folder, at any depth. */
    public boolean isChildOf(AbstractFile that) {
        for (AbstractFile p = getParent(); p != null; p = p.getParent()) {
            if (p.equals(that)) {
                return true;
            }
        }
        return false;
    }


    /** The entry of the given name in this folder, or null. */
    public AbstractFile findFile(String name) {
        List<AbstractFile> files = listFiles();
        if (files != null) {
            for (AbstractFile f : files) {
                if (name.equals(f.getName())) {
                    return f;
                }
            }
        }
        return null;
    }


    /** Whether the entry exists only as a provider's view, with no bytes of its own. */
    public boolean isVirtual() {
        return false;
    }


    /** A short name for the kind of file: its extension in upper case, or its mime type. */
    public String getTypeName() {
        String extension = getExtension();
        return extension.isEmpty() ? getMimeType() : extension.toUpperCase(java.util.Locale.US);
    }


    /** The extension of the name, without the dot; "" when it has none. */
    public String getExtension() {
        return FileNameUtils.getExtension(getName());
    }


    /** A path of the file system where the file can be read, or null when there is none. */
    public String getRealPath(Context context) {
        return getPath();
    }
}
