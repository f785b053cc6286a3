/*
 * Adapts Storage Access Framework documents, reached through DocumentFile and the ContentResolver
 * of AppContext.context, to the AbstractFile operations: create, rename, delete, open streams,
 * list and resolve paths. Name, mime type, parent and path are looked up lazily and kept in fields
 * once found. Parents come from DocumentFile or, failing that, are rebuilt from the document id,
 * and buildPath walks that chain. Provider RuntimeExceptions in stream and descriptor calls become
 * FileNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.opera.android.io.InvalidOffsetException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps a document-provider entry as an AbstractFile; equality and hashing use only the uri taken
 * from the wrapped DocumentFile.
 */
public class DocumentOperaFile extends AbstractFile {

    /**
     * Every constructor reads this object's uri at once, so a null DocumentFile fails
     * construction.
     */
    public final DocumentFile file;
    /**
     * Read back from file rather than taken from a constructor argument; getPath, openInputStream
     * and openFileDescriptor use it.
     */
    public final Uri uri;
    /**
     * Shared by buildPath and getRealPath: whichever runs first fills it, and getRealPath may
     * later replace it with a file-system path, which buildPath and toString then return too.
     */
    public String cachedPath;

    /**
     * Set by the child constructor or on the first getParent call that finds one, and not cleared
     * afterwards.
     */
    public DocumentOperaFile parent;

    public DocumentOperaFile(Uri uri) {

        // A uri with a "tree" segment is opened as a tree document; any other as a single
        // document, which createDocumentRef gives only on KitKat or later.
        final List<String> segments = uri.getPathSegments();
        if (segments != null && segments.contains("tree")) {
            // Both branches fail through requireNonNull when no DocumentFile can be made, so the
            // file field is never null.
            file = AppUtils2.requireNonNull(DocumentFile.fromTreeUri(AppContext.context, uri));
        } else {
            file = AppUtils2.requireNonNull(createDocumentRef(AppContext.context, uri));
        }
        // May differ from the argument, since it is the uri the DocumentFile reports.
        this.uri = file.getUri();

    }

    /**
     * Returns null below KitKat, so the caller's requireNonNull fails there.
     */
    private static DocumentFile createDocumentRef(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return DocumentFile.fromSingleUri(context, uri);
        } else {
            return null;
        }
    }

    public DocumentOperaFile(DocumentFile file) {
        this.file = file;
        uri = this.file.getUri();
    }


    public String name;
    public String mimeType;

    /**
     * Builds the child's document id from the parent's tree document id and the name, e.g.
     * "primary:Download" and "a.txt" give "primary:Download/a.txt". Name, parent and a guessed
     * mime type are stored at once, so getName, getParent and getMimeType need no provider query
     * for this object.
     */
    public DocumentOperaFile(DocumentOperaFile parent, String name) {
        final Context context = AppContext.context;
        final Uri parentUri = parent.file.getUri();
        final String parentId = DocumentsContract.getTreeDocumentId(parentUri);
        StringBuilder sb;
        String sep;
        // A root id such as "primary:" is joined without a slash
        if (parentId.indexOf(':') + 1 == parentId.length()) {
            // For "primary:", indexOf(':') + 1 is 8, its length, so the builder starts empty and
            // name "a.txt" gives "primary:a.txt".
            sb = new StringBuilder();
            sep = parentId;
        } else {
            sb = new StringBuilder(parentId);
            sep = "/";
        }
        this.file = AppUtils2.requireNonNull(DocumentFile.fromTreeUri(context, DocumentsContract.buildDocumentUriUsingTree(parentUri, sb.append(sep).append(name).toString())));
        this.uri = this.file.getUri();
        this.parent = parent;
        this.name = name;
        this.mimeType = guessMimeType(name);
    }

    public static String guessMimeType(String name) {
        // The generic binary type is the fallback when the name yields no type, so createFile and
        // mkdir have a type to pass.
        return AppUtils2.firstNonEmpty(FileNameUtils.mimeTypeFromName(name), "application/octet-stream");
    }

    /**
     * Creates this object's document as a file, not a directory, inside its parent, typed by the
     * cached or fetched mime type or else one guessed from the name. Returns this when it already
     * exists, null when there is no parent, no name or the provider creates nothing, and otherwise
     * a new wrapper for the created document.
     */
    @Override
    public AbstractFile mkdir() {
        if (exists()) return this;
        final DocumentOperaFile parentFile = getParent();
        if (parentFile == null) return null;
        final String name = getName();
        if (TextUtils.isEmpty(name)) return null;
        final String type = AppUtils2.firstNonEmpty(getMimeType(), guessMimeType(name));
        DocumentFile file = parentFile.file.createFile(type, name);
        AbstractFile documentOperaFile = file == null ? null : new DocumentOperaFile(file);
        equals(documentOperaFile);
        return documentOperaFile;
    }

    /**
     * Creates a child document of this one, typed from its display name; null when the provider
     * creates none.
     */
    @Override
    public AbstractFile createFile(String displayName) {
        final String mimeType = guessMimeType(displayName);
        final DocumentFile file = this.file.createFile(mimeType, displayName);
        return file == null ? null : new DocumentOperaFile(file);
    }

    @Override
    public boolean renameTo(AbstractFile that) {
        // An existing target is deleted first to free its name; only the target's name is used, so
        // the document is renamed in place and not moved.
        if (that.exists()) {
            that.delete();
        }
        return file.renameTo(that.getName());
    }

    /**
     * Provider RuntimeExceptions are swallowed and, like a null stream, reported as
     * FileNotFoundException carrying the document name.
     */
    @Override
    public InputStream openInputStream()throws FileNotFoundException {
        final Context context = AppContext.context;
        InputStream ret = null;
        try {
            ret = context.getContentResolver().openInputStream(this.uri);
        } catch (RuntimeException e) {}
        if (ret == null) {
            throw new FileNotFoundException(getName());
        }
        return ret;
    }

    /**
     * length is the offset writing starts at: 0 truncates with mode "w", and any other value must
     * equal the current length to append with "wa"; e.g. a 100-byte document accepts 0 or 100,
     * while 50 throws InvalidOffsetException.
     */
    @Override
    public OutputStream openOutputStream(long length) throws IOException, InvalidOffsetException {
        // Appending is only allowed when the existing document has exactly the given length
        if ((length == 0 || file.length() == length) ? true : false) {
            if (!exists()) {
                mkdir();
            }
            final Context context = AppContext.context;
            OutputStream ret = null;
            try {
                ret = context.getContentResolver().openOutputStream(file.getUri(), length != 0 ? "wa" : "w");
            } catch (RuntimeException e) {
            }
            if (ret == null) {
                throw new FileNotFoundException(file.getName());
            }
            return ret;
        } else {
            throw new InvalidOffsetException();
        }
    }

    /**
     * The mode goes to the resolver unchanged; a provider RuntimeException becomes
     * FileNotFoundException with its message.
     */
    @Override
    public ParcelFileDescriptor openFileDescriptor(String mode) throws FileNotFoundException {

        final Context context = AppContext.context;
        try {
            return context.getContentResolver().openFileDescriptor(uri, mode);
        } catch (RuntimeException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public DocumentOperaFile getParent() {
        // The parent is taken from the DocumentFile first and cached in the field.
        if (parent == null) {
            final DocumentFile parent = file.getParentFile();
            if (parent != null) {
                this.parent = new DocumentOperaFile(parent);
            }
        }
        // Fallback when DocumentFile reports no parent: "primary:Download/a.txt" has its last '/'
        // at 16, giving parent id "primary:Download"; "primary:a.txt" has no '/', so the text up
        // to and including the colon, "primary:", is used.
        if (parent == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri uri = null;
            // A uri of another provider (MediaStore's, for a download moved to public Downloads)
            // has no document id, and so no parent.
            String documentId = null;
            try {
                documentId = DocumentsContract.getDocumentId(this.uri);
            } catch (IllegalArgumentException ex) {
            }
            if (documentId != null) {
                final int slashIndex = documentId.lastIndexOf('/');
                final int colonIndex = documentId.lastIndexOf(':');
                if (slashIndex >= 0) {
                    final String parentId = documentId.substring(0, slashIndex);
                    // The parent is addressed as a tree rooted at its own id, under this uri's
                    // authority.
                    final Uri parentTreeUri = DocumentsContract.buildTreeDocumentUri(this.uri.getAuthority(), parentId);
                    uri = DocumentsContract.buildDocumentUriUsingTree(parentTreeUri, parentId);
                }
                else if (colonIndex >= 0) {
                    final String parentId = documentId.substring(0, colonIndex + 1);
                    final Uri parentTreeUri = DocumentsContract.buildTreeDocumentUri(this.uri.getAuthority(), parentId);
                    uri = DocumentsContract.buildDocumentUriUsingTree(parentTreeUri, parentId);
                }
            }
            // Keeps a document whose computed parent uri equals its own from becoming its own
            // parent, which would make buildPath loop forever.
            if (uri != null && !uri.equals(this.uri))
                this.parent = new DocumentOperaFile(AppUtils2.requireNonNull(DocumentFile.fromTreeUri(AppContext.context, uri)));
        }
        return parent;

    }

    /**
     * Prefixes each ancestor's name and a '/' while walking getParent upward, e.g. "Download"
     * above "a.txt" gives "Download/a.txt"; the result is cached and reused.
     */
    public final String buildPath() {
        if (cachedPath == null) {
            cachedPath = getName();
            AbstractFile p = getParent();
            while (p != null) {
                cachedPath = p.getName() + '/' + cachedPath;
                p = p.getParent();
            }
        }
        return cachedPath;
    }

    @Override
    public boolean isChildOf(AbstractFile that) {
        final AbstractFile thatParent = that.getParent();
        final DocumentOperaFile parent = getParent();
        return parent != null ? parent.equals(thatParent) : thatParent == null;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclass instances never equal this class's instances; isSameType
        // uses instanceof instead.
        if (o == null || DocumentOperaFile.class != o.getClass()) return false;
        final DocumentOperaFile that = (DocumentOperaFile) o;
        return uri.equals(that.uri);
    }

    @Override
    public boolean delete() {
        if (!file.exists()) return false;
        final boolean ret = file.delete();
        if (ret && "file".equals(file.getUri().getScheme())) {
            FileNameUtils.notifyFileRemoved(AppContext.context, file.getUri());
        }
        return ret;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    /**
     * The uri's path, not a file-system path; requireNonNull fails for a uri without one.
     */
    @Override
    public String getPath() {
        return AppUtils2.requireNonNull(uri.getPath());
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    /**
     * For the segment fallback, a last segment "primary:Download/a.txt" gives "a.txt" after the
     * last '/', and "primary:a.txt" gives "a.txt" after the colon; the result, even "", stays in
     * name for this object's life.
     */
    @Override
    public String getName() {
        // Name lookup order is the field, then the DocumentFile, then the text after the last '/'
        // or the first ':' in the last path segment, and finally "".
        if (name == null) {
            name = file.getName();
        }
        if (name == null) {
            List<String> segments = uri.getPathSegments();
            if (segments != null && segments.size() > 0) {
                String segment = segments.get(segments.size() - 1);
                int i = segment.lastIndexOf("/");
                if (i >= 0) {
                    name = segment.substring(i + 1);
                } else {
                    i = segment.indexOf(':');
                    if (i >= 0) {
                        name = segment.substring(i + 1);
                    }
                }
            }
        }
        if (name == null){
            name = "";
        }
        return name;
    }

    /**
     * Each call retries MiscUtils.documentUriToFile and, when it yields a uri, overwrites
     * cachedPath with its path; otherwise a cached value is kept or buildPath fills it.
     */
    @Override
    public String getRealPath(Context context) {
        final Uri uri = MiscUtils.documentUriToFile(context, this.uri, false);
        if (uri != null)
            cachedPath = uri.getPath();

        if (cachedPath == null) {
            cachedPath = buildPath();
        }
        return cachedPath;
    }

    @Override
    public long lastModified() {
        return file.lastModified();
    }

    /**
     * An empty listing returns the shared immutable empty list, so callers must not add to it;
     * otherwise each child gets its own wrapper.
     */
    @Override
    public List<AbstractFile> listFiles() {
        final DocumentFile[] files = file.listFiles();
        if (files.length == 0)
            return Collections.emptyList();
        final ArrayList<AbstractFile> ret = new ArrayList<>(files.length);
        for (DocumentFile file: files) {
            ret.add(new DocumentOperaFile(file));
        }
        return ret;
    }

    /**
     * Cached once the provider returns a type; a null type is asked for again on the next call.
     */
    @Override
    public String getMimeType() {
        if (mimeType == null) {
            mimeType = file.getType();
        }
        return mimeType;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    /**
     * Goes through buildPath, so printing may query the provider for parents and names and fills
     * cachedPath.
     */
    @Override
    public String toString() {
        return "DocumentOperaFile{" +
                "path='" + buildPath() + '\'' +
                '}';
    }

    /**
     * null when no child has that name.
     */
    @Override
    public AbstractFile findFile(String name) {
        final DocumentFile file = this.file.findFile(name);
        return file == null ? null : new DocumentOperaFile(file);
    }

    /**
     * Same as mkdir, so a missing document is created as a file.
     */
    @Override
    public AbstractFile createIfMissing() {
        return mkdir();
    }

    /**
     * null when the provider makes no directory.
     */
    @Override
    public AbstractFile createDirectory(String name) {
        final DocumentFile dir = this.file.createDirectory(name);
        return dir == null ? null : new DocumentOperaFile(dir);
    }

    @Override
    public String getAbsolutePath() {
        return getPath();
    }

    @Override
    public boolean isSameType(AbstractFile that) {
        return that instanceof DocumentOperaFile;
    }

    /** The names up the parent chain, as buildPath joins them. */
    @Override
    public String getFullPath() {
        return buildPath();
    }

    /**
     * Prefers the file-system path from getRealPath, which also updates cachedPath.
     */
    @Override
    public String getDisplayPath(Context context) {
        return getRealPath(context);
    }
}
