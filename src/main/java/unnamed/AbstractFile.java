package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.opera.android.io.InvalidOffsetException;
import com.opera.android.io.RawOperaFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A file or folder that downloads and the file browser work with: a plain file on the file
 * system ({@link RawOperaFile}) or a document of a document provider ({@link DocumentOperaFile}).
 * The factories pick the kind from a path or uri.
 */
public abstract class AbstractFile {

    /** A file of the file system for a path. */
    public static AbstractFile fromPath(String path) {
        return new RawOperaFile(new File(path));
    }

    /** A "file" uri gives a file of the file system, any other a document. */
    public static AbstractFile fromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return fromPath(uri.getPath());
        }
        return new DocumentOperaFile(uri);
    }

    /** Text holding an absolute path or a uri; null for null. */
    public static AbstractFile fromPathOrUri(String pathOrUri) {
        if (pathOrUri == null) {
            return null;
        }
        if (pathOrUri.startsWith("/")) {
            return fromPath(pathOrUri);
        }
        return fromUri(Uri.parse(pathOrUri));
    }

    /** The entry of the given name in a folder, whether or not it exists yet. */
    public static AbstractFile child(AbstractFile directory, String name) {
        if (directory instanceof DocumentOperaFile) {
            return new DocumentOperaFile((DocumentOperaFile) directory, name);
        }
        return new RawOperaFile(((RawOperaFile) directory).file, name);
    }

    /** A target folder becomes the entry of the given name in it; a target file stays as it is. */
    public static AbstractFile withName(AbstractFile target, String name) {
        return target.isDirectory() ? child(target, name) : target;
    }

    public abstract AbstractFile createFile(String name);

    public abstract boolean renameTo(AbstractFile target);

    public abstract InputStream openInputStream() throws FileNotFoundException;

    /**
     * Opens the file for writing from offset on (0 starts it over); an offset that does not fit
     * the file's length throws InvalidOffsetException.
     */
    public abstract OutputStream openOutputStream(long offset) throws IOException, InvalidOffsetException;

    public abstract ParcelFileDescriptor openFileDescriptor(String mode) throws FileNotFoundException;

    public abstract AbstractFile getParent();

    public abstract boolean isHidden();

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract boolean delete();

    public abstract boolean exists();

    public abstract String getDisplayName();

    public abstract String getPath();

    public abstract long length();

    public abstract String getName();

    public abstract long lastModified();

    public abstract List<AbstractFile> listFiles();

    public abstract String getMimeType();

    public abstract Uri getUri();

    public abstract boolean isDirectory();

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

    /** Makes this folder; a subclass adds its own fallbacks. */
    public boolean makeDirectory() {
        return mkdirs();
    }

    /** A uri that other apps can open the file with. */
    public Uri getShareableUri() {
        return getUri();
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

    /** The file as a java.io.File, or null when it has no path of the file system. */
    public File getLocalFile(Context context) {
        String path = getRealPath(context);
        return path == null ? null : new File(path);
    }

    /**
     * Moves the content into target (a folder takes the file under its name): renamed where the
     * two are of the same kind, else copied and the original deleted. The file the content ended
     * in, or null when the move failed.
     */
    public AbstractFile copyTo(AbstractFile target) {
        AbstractFile destination = withName(target, getName());
        if (destination.equals(this)) {
            return this;
        }
        if (destination.getClass() == getClass() && renameTo(destination)) {
            return destination;
        }
        byte[] buffer = new byte[16384];
        try (InputStream in = openInputStream();
             OutputStream out = destination.openOutputStream(0)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | InvalidOffsetException e) {
            destination.delete();
            return null;
        }
        delete();
        return destination;
    }
}
