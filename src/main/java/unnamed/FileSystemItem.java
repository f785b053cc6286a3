/*
 * Wraps an AbstractFile as an entry of the file chooser; plain files are FileSystemItem and
 * folders are the FolderItem subclass, which overrides isFolder. A folder lists its children
 * through loadChildren. It keeps every subfolder and only the files that accepts lets through for
 * the given type list, then passes the list to the callback. The two comparators order such lists,
 * and getChild and getParent move down and up the tree by wrapping new AbstractFiles.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.opera.android.io.RawOperaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A file or folder of the file chooser, backed by an AbstractFile.
 */
public class FileSystemItem implements BrowserItems.BrowserItem {

    /** Folders before files, each group by name. */
    public static final Comparator<FileSystemItem> FOLDERS_FIRST_COMPARATOR = (a, b) -> {
        if (a.isFolder() != b.isFolder()) {
            // A folder compared with a file gives -1, so the folder sorts first whatever the
            // names.
            return a.isFolder() ? -1 : 1;
        }
        return a.file.getName().compareToIgnoreCase(b.file.getName());
    };

    /** Newest first. */
    public static final Comparator<FileSystemItem> DATE_COMPARATOR =
            (a, b) -> Long.compare(b.file.lastModified(), a.file.lastModified());

    public final AbstractFile file;
    public final String name;

    public FileSystemItem(AbstractFile file, String name) {
        this.file = file;
        this.name = name;
    }

    public static FolderItem createFolder(AbstractFile file) {
        return new FolderItem(file);
    }

    public static FolderItem fromDiskFolder(File folder) {
        return createFolder(new RawOperaFile(folder));
    }

    public static FileSystemItem createFile(AbstractFile file, String name) {
        return new FileSystemItem(file, name);
    }

    /** Makes the folder name inside parent; null when it cannot be made. */
    public static FolderItem getChild(String name, FolderItem parent) {
        AbstractFile dir = parent.file.createDirectory(name);
        return dir == null ? null : createFolder(dir);
    }

    public boolean isFolder() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Unreadable files are shown disabled.
        return file.canRead();
    }

    @Override
    public ItemType getType() {
        return isFolder() ? ItemType.FOLDER : ItemType.ITEM;
    }

    @Override
    public String getDisplayName(Resources resources) {
        // An explicit name wins; folders are built with a null name, so they always show the
        // file's own display name.
        return !TextUtils.isEmpty(name) ? name : file.getDisplayName();
    }

    /** Whether the file matches one of the accepted types (".ext", "type/*" or "type/sub"). */
    public static boolean accepts(AbstractFile file, String[] accept) {
        // No accept list, or an empty one, lets every file through.
        if (accept == null || accept.length == 0) {
            return true;
        }
        String fileName = file.getName().toLowerCase(Locale.US);
        String mimeType = file.getMimeType();
        for (String type : accept) {
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            // Case and surrounding spaces are ignored, and the file name is lower-cased too, so "
            // .PDF" matches report.pdf.
            type = type.trim().toLowerCase(Locale.US);
            if (type.equals("*/*")) return true;
            if (type.startsWith(".")) {
                if (fileName.endsWith(type)) return true;
            } else if (mimeType != null) {
                if (type.endsWith("/*") ? mimeType.startsWith(type.substring(0, type.length() - 1))
                        : mimeType.equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class FolderItem extends FileSystemItem implements BrowserItems.ItemFolder<FileSystemItem> {

        public FolderItem(AbstractFile file) {
            super(file, null);
        }

        @Override
        public boolean isFolder() {
            return true;
        }

        public boolean hasNoParent() {
            return file.getParent() == null;
        }

        @Override
        public boolean isWritable() {
            return file.canWrite();
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        public boolean isRoot() {
            // The root is any folder whose file has no parent.
            return hasNoParent();
        }

        @Override
        public void loadChildren(String[] accept, ResultCallback<List<FileSystemItem>> callback) {
            List<FileSystemItem> children = new ArrayList<>();
            List<AbstractFile> files = file.listFiles();
            // A null listing, as from an unreadable folder, gives an empty child list rather than
            // failing.
            if (files != null) {
                for (AbstractFile child : files) {
                    // Subfolders skip the type filter, so the user can always walk into them.
                    if (child.isDirectory()) {
                        children.add(createFolder(child));
                    } else if (accepts(child, accept)) {
                        children.add(createFile(child, null));
                    }
                }
            }
            // The callback runs on the caller's thread before loadChildren returns.
            callback.onResult(children);
        }

        @Override
        public BrowserItems.ItemFolder<FileSystemItem> getParent() {
            AbstractFile parent = file.getParent();
            return parent == null ? null : createFolder(parent);
        }
    }
}
