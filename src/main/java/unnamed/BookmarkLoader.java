/*
 * Reads a saved bookmark tree from a binary record stream and replays it into the listener's
 * builder as folder and URL import calls. load opens the stream through the storage's provider and
 * checks a one-byte version. It then hands the root entry to the recursive readBookmarkEntry and
 * finally restores a selected folder by name. readBookmarkEntry and skipBlock both read through
 * the reader field, which load sets and then clears, so they only work while load is running.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BookmarkLoader
{
    public interface BookmarkStorage
    {
        FeedCategory.Category storageKind = FeedCategory.Category.BOOKMARKS;
    }

    public interface BookmarkListener
    {

    }

    public final BookmarkStorage storage;
    public final BookmarkListener listener;
    /**
     * Non-null only while load runs; the finally block in load resets it to null.
     */
    public DataReader reader;

    public BookmarkLoader(BookmarkStorage storage, BookmarkListener listener)
    {
        this.storage = storage;
        this.listener = listener;
    }

    public void load(Context ctx) throws IOException
    {
        try {
            StorageProvider provider = (StorageProvider) storage;
            // A missing record throws FileNotFoundException here, which the catch below treats as
            // an empty store rather than as an error.
            reader = new DataReader(new DataInputStream(provider.streams.openRecordStream(ctx, "all")));

            int version = reader.readByte();

            if (version == 48) {
                readBookmarkEntry(true);
                // This string comes after the whole tree, so it is the last value in the record;
                // an empty string leaves the current selection unchanged.
                String ol = reader.readString();

                if (ol.length() > 0) {
                    ((BookmarkController) listener).builder.selectFolder(ol);
                }
            } else
                throw new IOException("Unhandled bookmark storage version " + version + ", expected " + 0x30);
        } catch (FileNotFoundException e) {
            // Nothing stored yet
        } finally {
            if (reader != null) {
                // The field is cleared before closing, so even a failing close leaves no reader
                // behind; close errors are ignored.
                DataReader r = reader;
                reader = null;
                try {
                    r.input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The root call passes true, so the root emits no importFolder/endFolder pair and its URLs
     * land at the top level. Example: a root holding folder A with one URL yields importFolder(A),
     * importUrl(...), endFolder().
     */
    public final void readBookmarkEntry(boolean root) throws IOException
    {
        skipBlock();
        String name = reader.readString();
        String data = reader.readString();
        boolean collapsed = reader.readBoolean();

        if (!root)
            ((BookmarkController) (listener)).builder.importFolder(name, data);

        if (reader.readBoolean()) {
            reader.skipShortString();
            reader.readBoolean();
            reader.readBoolean();
            reader.readBoolean();
            reader.readInt();
        }

        // Counts are signed shorts, so zero or a negative value skips the loop. Child folders are
        // read recursively before this folder's URLs, so the builder sees nested folders first.
        int folderCount = reader.readShort();

        for (int i = 0; i < folderCount; ++i)
            readBookmarkEntry(false);

        int notesCount = reader.readShort();

        for (int i = 0; i < notesCount; ++i) {
            skipBlock();
            name = reader.readString();
            data = reader.readString();
            boolean favourite = reader.readBoolean();
            String notes = reader.readString();
            // Byte count of extra per-URL data that is skipped before the URL is imported.
            int skipned = reader.readShort();

            if (skipned > 0)
                reader.skipFully(skipned);

            ((BookmarkController) (listener)).builder.importUrl(name, data, notes);
        }

        int skipCount = reader.readShort();

        for (int i = 0; i < skipCount; ++i)
            reader.skipShortString();

        if (!root)
            ((BookmarkController) (listener)).builder.endFolder();
    }

    public final void skipBlock() throws IOException
    {
        reader.readInt();
        int skip = reader.readByte();

        for (int i = 0; i < skip; ++i)
            reader.skipShortString();
    }
}
