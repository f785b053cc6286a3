/*
 * Wraps a java.io.File as an AbstractFile, performing plain file operations directly. When those
 * fail and MiscUtils.isKitKat() holds, it retries creation, writing, deletion and directory
 * creation through media store URIs from MiscUtils. The static helpers share one probing scheme:
 * findUnusedTempName picks a free '.tmp-N' name, canCreateFileInDir tries creating it directly,
 * and deleteExistingFile tries it through the media store. canWrite and
 * openParcelFileDescriptorForWrite chain these probes to pick a write route. Identity is the
 * wrapped File.
 */
package com.opera.android.io;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.opera.android.UsedByNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AbstractFile;
import unnamed.AppContext;
import unnamed.FileNameUtils;
import unnamed.MiscUtils;
import unnamed.StringUtils;

public class RawOperaFile extends AbstractFile {
    public final File file;

    public RawOperaFile(File file) {
        this.file = file;
    }

    /**
     * Tests real creation rather than trusting File.canWrite alone. Below KitKat a writable
     * directory is accepted as it is. On KitKat and later a free temp name is created and
     * immediately deleted, and a failed creation or any IOException reports false.
     */
    public static boolean canCreateFileInDir(File dir) {
        boolean created;
        if (!dir.canWrite()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        String tempName = findUnusedTempName(dir);
        File tempFile = new File(dir, tempName);
        try {
            // createNewFile returns false if the name is taken, so a fresh name from
            // findUnusedTempName is needed; the probe file is removed only when it was actually
            // created.
            if (tempFile.createNewFile() && tempFile.exists()) {
                created = true;
            } else {
                created = false;
            }
            if (created) {
                tempFile.delete();
            }
            return created;
        } catch (IOException e) {
            return false;
        }
    }

    // Probes whether a file can be created in the directory through the media store.
    public static boolean deleteExistingFile(File dir, String name) {
        boolean result;
        Context context = AppContext.context;
        String path = new File(dir, name).getPath();
        try {
            String canonicalPath = FileNameUtils.canonicalizePath(path);
            Uri existingUri = MiscUtils.findMediaUriByPath(context, canonicalPath);
            // Any leftover media store row for the same canonical path is deleted first so the
            // insert below starts clean; a failure in that delete is ignored.
            if (existingUri != null) {
                try {
                    MiscUtils.deleteMediaUri(context, existingUri);
                } catch (Exception ignored) {
                }
            }
            Uri insertedUri = MiscUtils.insertMediaUri(context.getContentResolver(), canonicalPath);
            if (insertedUri == null) {
                return false;
            }
            // Success means the media store insert produced a real file on disk. The row and any
            // file are then removed so the probe leaves nothing behind, and any exception reports
            // false.
            File tempFile = new File(canonicalPath);
            boolean exists = tempFile.exists();
            MiscUtils.deleteMediaUri(context, insertedUri);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            result = exists;
        } catch (Exception e) {
            return false;
        }
        return result;
    }

    /**
     * Returns true for an existing file or a successful createNewFile. Otherwise, when
     * MiscUtils.isKitKat() holds, a media store insert for the canonical path counts as success,
     * even though the file itself is not checked again.
     */
    public static boolean ensureFileExists(File target) {
        if (target.exists()) {
            return true;
        }
        boolean created = false;
        try {
            created = target.createNewFile();
        } catch (IOException e) {
        }
        if (created) {
            return true;
        }
        if (!MiscUtils.isKitKat()) {
            return false;
        }
        Context context = AppContext.context;
        String path = target.getPath();
        try {
            if (MiscUtils.insertMediaUri(context.getContentResolver(), FileNameUtils.canonicalizePath(path)) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Scans the directory listing once and tries '.tmp-0', '.tmp-1' and so on. A name already
     * present is deleted and reused, and one that cannot be deleted is skipped, so an undeletable
     * '.tmp-0' yields '.tmp-1'. A null listing means no clashes, so '.tmp-0' is returned.
     */
    public static String findUnusedTempName(File dir) {
        File[] children = dir.listFiles();
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            String name = StringUtils.concat(".tmp-", i);
            File existing = null;
            if (children != null) {
                int length = children.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    } else if (children[index].getName().equals(name)) {
                        existing = children[index];
                        break;
                    } else {
                        index++;
                    }
                }
            }
            if (existing != null && !existing.delete()) {
                continue;
            }
            return name;
        }
        // Reached only if every index up to Integer.MAX_VALUE - 1 was present and undeletable.
        return ".tmp-2147483647";
    }

    // Returns null when the path can be written directly; otherwise opens it through the media store.
    @UsedByNative
    public static ParcelFileDescriptor openParcelFileDescriptorForWrite(String path, boolean append) {
        // Relative paths, paths under the app's data directory, directories and paths without a
        // parent all get null.
        if (!path.startsWith("/")) {
            return null;
        }
        String dataDir = AppContext.context.getApplicationInfo().dataDir;
        if (dataDir != null && path.startsWith(dataDir)) {
            return null;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            return null;
        }
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return null;
        }
        // A writable file in a directory where a probe file can be created needs no descriptor.
        if (file.canWrite() && canCreateFileInDir(parentFile)) {
            return null;
        }
        Uri uri = null;
        // The media store route is used only when MiscUtils.isKitKat() holds and a probe file can
        // be created in the parent through it.
        if (!MiscUtils.isKitKat() || !deleteExistingFile(parentFile, findUnusedTempName(parentFile))) {
            return null;
        }
        Context context = AppContext.context;
        // append selects mode 'w' and otherwise 'wt', which truncates. The descriptor comes from
        // the existing or newly inserted media URI, and any exception yields null.
        String mode = append ? "w" : "wt";
        try {
            Uri mediaUri = MiscUtils.getOrInsertMediaUri(context, path);
            if (mediaUri != null) {
                uri = mediaUri;
            }
            if (uri != null) {
                return context.getContentResolver().openFileDescriptor(uri, mode);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public AbstractFile createIfMissing() {
        if (ensureFileExists(this.file)) {
            return this;
        }
        return null;
    }

    public AbstractFile createFile(String name) {
        File child = new File(this.file, name);
        if (ensureFileExists(child)) {
            return new RawOperaFile(child);
        }
        return null;
    }

    /**
     * Precondition: the target must be a RawOperaFile (see isSameType), because it is cast without
     * a check.
     */
    public boolean renameTo(AbstractFile abstractFile) {
        return FileNameUtils.renameFile(this.file, ((RawOperaFile) abstractFile).file);
    }

    public InputStream openInputStream() throws FileNotFoundException {
        return new FileInputStream(this.file);
    }

    /**
     * Offset 0 opens the file for overwrite. A non-zero offset opens in append mode, truncates the
     * file to that offset and writes from there, so on a 100-byte file offset 40 drops bytes 40 to
     * 99. An offset beyond the current size throws InvalidOffsetException.
     */
    public OutputStream openOutputStream(long offset) throws IOException, InvalidOffsetException {
        OutputStream outputStream;
        boolean append = false;
        if (offset != 0) {
            append = true;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(this.file, append);
            if (append) {
                FileChannel channel = fileOutputStream.getChannel();
                if (offset <= channel.size()) {
                    channel.truncate(offset);
                    channel.position(offset);
                } else {
                    throw new InvalidOffsetException();
                }
            }
            return fileOutputStream;
        } catch (IOException e) {
            // On an I/O failure the direct stream is closed first. Then, when MiscUtils.isKitKat()
            // holds, the write is retried through a media URI. This fallback accepts only
            // overwriting from 0 or appending at exactly the current length, so offset 40 on a
            // 100-byte file throws InvalidOffsetException. Otherwise the original exception is
            // rethrown.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                }
            }
            if (MiscUtils.isKitKat()) {
                File target = this.file;
                if (offset == 0 || target.length() == offset) {
                    String path = target.getPath();
                    Context context = AppContext.context;
                    if (offset != 0) {
                        append = true;
                    }
                    try {
                        Uri mediaUri = MiscUtils.getOrInsertMediaUri(context, path);
                        outputStream = mediaUri != null ? context.getContentResolver().openOutputStream(mediaUri, append ? "wa" : "w") : null;
                    } catch (Exception ignored) {
                        outputStream = null;
                    }
                    if (outputStream != null) {
                        return outputStream;
                    }
                    // No media URI, or no stream from the resolver, is reported as a missing file.
                    throw new FileNotFoundException(path);
                }
                throw new InvalidOffsetException();
            }
            throw e;
        } catch (Throwable t) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                }
            }
            throw t;
        }
    }

    public ParcelFileDescriptor openFileDescriptor(String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(this.file, FileNameUtils.parseMode(mode));
    }

    public String getAbsolutePath() {
        return this.file.getAbsolutePath();
    }

    public String getPath() {
        return this.file.getPath();
    }

    public boolean isSameType(AbstractFile abstractFile) {
        return abstractFile instanceof RawOperaFile;
    }

    public boolean canRead() {
        return this.file.canRead();
    }

    /**
     * A plain file answers with File.canWrite. A directory must pass the direct temp-file probe
     * or, when MiscUtils.isKitKat() holds, the media store probe.
     */
    public boolean canWrite() {
        File target = this.file;
        if (!target.isDirectory()) {
            return target.canWrite();
        }
        if (canCreateFileInDir(target)) {
            return true;
        }
        if (!MiscUtils.isKitKat()) {
            return false;
        }
        return deleteExistingFile(target, findUnusedTempName(target));
    }

    /**
     * When the inherited creation fails and MiscUtils.isKitKat() holds, falls back to
     * MiscUtils.deleteMediaFile for the path and returns its result.
     */
    public boolean makeDirectory() {
        if (super.makeDirectory()) {
            return true;
        }
        if (!MiscUtils.isKitKat()) {
            return false;
        }
        return MiscUtils.deleteMediaFile(AppContext.context, this.file.getPath());
    }

    /**
     * Requires the exact same class, so subclass instances never equal a RawOperaFile; hashCode
     * uses the same File to stay consistent.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RawOperaFile.class != obj.getClass()) {
            return false;
        }
        return this.file.equals(((RawOperaFile) obj).file);
    }

    public int hashCode() {
        return this.file.hashCode();
    }

    /**
     * Returns false for a missing file. A direct delete notifies FileNameUtils of the change.
     * Otherwise, when MiscUtils.isKitKat() holds, the media URI for the path is deleted, and
     * success requires that the file is really gone from disk.
     */
    public boolean delete() {
        boolean deleted;
        File target = this.file;
        if (!target.exists()) {
            return false;
        }
        if (target.delete()) {
            FileNameUtils.notifyFileChanged(AppContext.context, Uri.fromFile(target));
        } else if (!MiscUtils.isKitKat()) {
            return false;
        } else {
            Context context = AppContext.context;
            String path = target.getPath();
            try {
                Uri mediaUri = MiscUtils.getOrInsertMediaUri(context, path);
                if (!(mediaUri != null && MiscUtils.deleteMediaUri(context, mediaUri))) {
                    return false;
                }
                if (!new File(path).exists()) {
                    deleted = true;
                } else {
                    deleted = false;
                }
                if (!deleted) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public boolean exists() {
        return this.file.exists();
    }

    /**
     * Takes the text after the last '.' and lower-cases it: 'Photo.JPG' gives 'jpg', 'a.tar.gz'
     * gives 'gz', and a name without a dot gives an empty string.
     */
    public String getExtension() {
        String name = getName();
        int lastIndexOf = name.lastIndexOf(46);
        if (lastIndexOf >= 0) {
            return name.substring(lastIndexOf + 1).toLowerCase();
        }
        return "";
    }

    public String getDisplayName() {
        return getName();
    }

    public String getFullPath() {
        return getAbsolutePath();
    }

    public String getName() {
        return this.file.getName();
    }

    public AbstractFile getParent() {
        File parentFile = this.file.getParentFile();
        if (parentFile == null) {
            return null;
        }
        return new RawOperaFile(parentFile);
    }

    public String getDisplayPath(Context context) {
        return getPath();
    }

    /**
     * Below Lollipop the plain file URI is shared; newer versions defer to the inherited
     * behaviour.
     */
    public Uri getShareableUri() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return getUri();
        }
        return super.getShareableUri();
    }

    /**
     * A missing extension and an extension that MimeTypeMap does not know both fall back to the
     * generic binary type.
     */
    public String getMimeType() {
        String extension = getExtension();
        if (TextUtils.isEmpty(extension)) {
            return "application/octet-stream";
        }
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (!TextUtils.isEmpty(mimeTypeFromExtension)) {
            return mimeTypeFromExtension;
        }
        return "application/octet-stream";
    }

    public Uri getUri() {
        return Uri.fromFile(this.file);
    }

    public boolean isDirectory() {
        return this.file.isDirectory();
    }

    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("RawOperaFile{mPath=");
        builder.append(getPath());
        builder.append('}');
        return builder.toString();
    }

    public boolean isHidden() {
        return this.file.isHidden();
    }

    public long lastModified() {
        return this.file.lastModified();
    }

    public long length() {
        return this.file.length();
    }

    /**
     * A null listing (not a directory, or unreadable) and an empty one both give an immutable
     * empty list; otherwise each child is wrapped in listing order.
     */
    public List<AbstractFile> listFiles() {
        File[] children = this.file.listFiles();
        if (children == null) {
            return Collections.emptyList();
        }
        int length = children.length;
        if (length == 0) {
            return Collections.emptyList();
        }
        ArrayList<AbstractFile> arrayList = new ArrayList<>(length);
        for (File child : children) {
            arrayList.add(new RawOperaFile(child));
        }
        return arrayList;
    }

    public boolean mkdirs() {
        return this.file.mkdirs();
    }

    /**
     * Creates the child with mkdir. If that fails and MiscUtils.isKitKat() holds, the child is
     * still accepted when MiscUtils.deleteMediaFile reports success for its path; otherwise the
     * result is null.
     */
    public AbstractFile createDirectory(String name) {
        File child = new File(this.file, name);
        if (child.mkdir()) {
            return new RawOperaFile(child);
        }
        if (!MiscUtils.isKitKat() || !MiscUtils.deleteMediaFile(AppContext.context, child.getPath())) {
            return null;
        }
        return new RawOperaFile(child);
    }

    public RawOperaFile(File dir, String name) {
        this.file = new File(dir, name);
    }
}
