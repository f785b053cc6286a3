/*
 * open checks its arguments and the version file, then rebuilds the index from the files already
 * in the directory. get and getFile read committed entries, and edit hands out at most one Editor
 * per key, whose streams write temporary files. Editor.commit and abort both end in complete,
 * which either deletes those temporary files or renames them over the value files, adjusts size
 * and trims the cache. Once open has returned, the entries index, the editors map and size change
 * while the cache's monitor is held.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded cache of files in one directory. Each entry has a key and valueCount values, each
 * held in the file "key.index". Edits write to temporary files that commit() moves in place, so a
 * reader never sees half-written values. When the values pass maxSize in bytes, the least
 * recently used entries are removed. Entries survive a restart; a directory written under another
 * appVersion or valueCount is cleared on open.
 */
public final class DiskCache {
    /**
     * Holds the text "appVersion valueCount", for example "3 2".
     */
    private static final String VERSION_FILE = "cache.version";
    /**
     * Files with this suffix belong to unfinished edits; load deletes them.
     */
    private static final String TEMP_SUFFIX = ".tmp";

    public final File directory;
    public final int appVersion;
    public final int valueCount;
    public final long maxSize;
    /**
     * Sum of the byte lengths of every committed value in entries, kept up to date by complete,
     * trimToSize and load.
     */
    public long size;

    /** Entries in access order, least recently used first. */
    private final LinkedHashMap<String, long[]> entries = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Keys with an open edit; complete removes the key, so a second commit or abort of the same
     * Editor throws.
     */
    private final Map<String, Editor> editors = new LinkedHashMap<>();

    private DiskCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        DiskCache cache = new DiskCache(directory, appVersion, valueCount, maxSize);
        // A missing or unreadable version file gives null from readText, which never equals this
        // text, so the directory is emptied as well.
        String version = appVersion + " " + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        if (!version.equals(readText(versionFile))) {
            // This also deletes the version file, which is written again just below.
            deleteContents(directory);
            try (OutputStream out = new FileOutputStream(versionFile)) {
                out.write(version.getBytes(StandardCharsets.UTF_8));
            }
        }
        cache.load();
        return cache;
    }

    /**
     * Returns null when the key is absent or any value file cannot be opened. The caller must
     * close the Snapshot.
     */
    public synchronized Snapshot get(String key) throws IOException {
        // In this access-ordered map, a successful lookup moves the key to the most recently used
        // end.
        long[] lengths = entries.get(key);
        if (lengths == null) {
            return null;
        }
        InputStream[] inputs = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                inputs[i] = new FileInputStream(valueFile(key, i));
            }
        } catch (IOException e) {
            // Slots that were never opened are null, and closeQuietly skips them.
            for (InputStream in : inputs) {
                closeQuietly(in);
            }
            return null;
        }
        // Fresh modification times let load rebuild the same use order after a restart.
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            valueFile(key, i).setLastModified(now);
        }
        return new Snapshot(key, inputs, lengths);
    }

    /** The file of the entry's first value, or null when the entry is not in the cache. */
    public synchronized File getFile(String key) throws IOException {
        // The lookup also counts as a use of the entry.
        if (entries.get(key) == null) {
            return null;
        }
        File file = valueFile(key, 0);
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /** Null while another edit of the same key is open. */
    public synchronized Editor edit(String key) throws IOException {
        // Rejects null or empty keys and keys containing a slash, backslash, space or newline,
        // since each key becomes part of a file name.
        checkKey(key);
        if (editors.containsKey(key)) {
            return null;
        }
        Editor editor = new Editor(key);
        editors.put(key, editor);
        return editor;
    }

    private synchronized void complete(Editor editor, boolean success) throws IOException {
        if (editors.get(editor.key) != editor) {
            throw new IllegalStateException("Edit already finished");
        }
        editors.remove(editor.key);
        // A commit that left any value unwritten turns into an abort. With valueCount 2 and only
        // index 0 written, both temporary files are deleted and the old entry stays.
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                if (!tempFile(editor.key, i).exists()) {
                    success = false;
                    break;
                }
            }
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                tempFile(editor.key, i).delete();
            }
            return;
        }
        // Old lengths let size move by the difference: a 100-byte value replaced by 60 bytes
        // lowers size by 40.
        long[] old = entries.get(editor.key);
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File dirty = tempFile(editor.key, i);
            File clean = valueFile(editor.key, i);
            // The old value file is removed first, because renameTo may not replace an existing
            // file.
            clean.delete();
            if (!dirty.renameTo(clean)) {
                throw new IOException("Cannot commit " + clean);
            }
            lengths[i] = clean.length();
            size += lengths[i] - (old != null ? old[i] : 0);
        }
        entries.put(editor.key, lengths);
        // The new entry sits at the most recent end, so older entries go first. It is removed too
        // if it alone is larger than maxSize.
        trimToSize();
    }

    /**
     * Drops entries from the least recently used end until size is at most maxSize. With maxSize
     * 100 and entries A 40, B 50, C 30 (120 in all), only A goes, leaving 80.
     */
    private void trimToSize() {
        Iterator<Map.Entry<String, long[]>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, long[]> eldest = it.next();
            it.remove();
            for (int i = 0; i < valueCount; i++) {
                valueFile(eldest.getKey(), i).delete();
                size -= eldest.getValue()[i];
            }
        }
    }

    private void load() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Inserting oldest first into the access-ordered map rebuilds the use order from the
        // files' times.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        List<String> keys = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(TEMP_SUFFIX)) {
                file.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            // Only the ".0" file names a key, and a name starting with a dot is skipped. "a.b.0"
            // gives key "a.b".
            if (dot <= 0 || name.equals(VERSION_FILE) || !name.endsWith(".0")) {
                continue;
            }
            keys.add(name.substring(0, dot));
        }
        for (String key : keys) {
            long[] lengths = new long[valueCount];
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                File file = valueFile(key, i);
                if (!file.isFile()) {
                    complete = false;
                    break;
                }
                lengths[i] = file.length();
            }
            // An entry with any value file missing is deleted whole rather than loaded.
            if (!complete) {
                for (int i = 0; i < valueCount; i++) {
                    valueFile(key, i).delete();
                }
                continue;
            }
            entries.put(key, lengths);
            for (long length : lengths) {
                size += length;
            }
        }
        // Files left from a larger maxSize are trimmed at once.
        trimToSize();
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File tempFile(String key, int index) {
        return new File(directory, key + "." + index + TEMP_SUFFIX);
    }

    private static void checkKey(String key) {
        if (key == null || key.isEmpty() || key.contains("/") || key.contains("\\")
                || key.contains(" ") || key.contains("\n")) {
            throw new IllegalArgumentException("Invalid cache key: " + key);
        }
    }

    private static String readText(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Reads at most the length the file had when checked, and stops early at end of
            // stream.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Empties subdirectories before deleting them, because File.delete fails on a directory that
     * is not empty.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The values of one entry as open streams; inputs and streams are the same array. */
    public static final class Snapshot implements Closeable {
        public final String key;
        public final InputStream[] inputs;
        public final InputStream[] streams;
        public final long[] lengths;

        Snapshot(String key, InputStream[] inputs, long[] lengths) {
            this.key = key;
            this.inputs = inputs;
            this.streams = inputs;
            this.lengths = lengths;
        }

        /**
         * Closes every stream and ignores failures; the lengths stay readable afterwards.
         */
        @Override
        public void close() throws IOException {
            for (InputStream in : inputs) {
                closeQuietly(in);
            }
        }
    }

    /** One open edit of an entry; every value must be written before commit() keeps it. */
    public final class Editor {
        public final String key;
        private boolean done;

        Editor(String key) {
            this.key = key;
        }

        /**
         * A second call for the same index starts that value over, because FileOutputStream
         * truncates the temporary file.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("No value " + index);
            }
            synchronized (DiskCache.this) {
                if (done) {
                    throw new IllegalStateException("Edit already finished");
                }
                return new FileOutputStream(tempFile(key, index));
            }
        }

        /**
         * After this, any new stream or second completion throws, because done is set and the key
         * has left editors.
         */
        public void commit() throws IOException {
            done = true;
            complete(this, true);
        }

        public void abort() throws IOException {
            done = true;
            complete(this, false);
        }

        /**
         * Useful in a finally block, since it does nothing once the edit has been committed or
         * aborted.
         */
        public void abortUnlessCommitted() throws IOException {
            if (!done) {
                abort();
            }
        }
    }
}
