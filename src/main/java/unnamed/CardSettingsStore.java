package unnamed;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Keeps the start page cards of a CardsManager in the file cards_settings.dat, and writes it again
 * whenever one of the cards changes. The file holds an int format version, an int count, then per
 * card (see writeEntry): its type id, whether it is enabled and dismissed, its place in the order,
 * the version of its data and the data.
 */
public class CardSettingsStore implements FeedEntry.FeedListener {
    public static final String FILE_NAME = "cards_settings.dat";
    public static final int FORMAT_VERSION = 1;

    public final Context context;
    public final CardsManager manager;

    public CardSettingsStore(Context context, CardsManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /** Reads one card written by writeEntry in the given format version. */
    public static FeedEntry readEntry(DataInputStream in, int formatVersion) throws IOException {
        if (formatVersion != FORMAT_VERSION) {
            throw new IOException("Unknown cards settings version " + formatVersion);
        }
        FeedType type = FeedType.fromId(in.readShort());
        boolean enabled = in.readBoolean();
        boolean dismissed = in.readBoolean();
        int index = in.readInt();
        FeedEntry entry = new FeedEntry(type, enabled, dismissed, index);
        entry.version = in.readInt();
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative card data length");
        }
        byte[] data = new byte[length];
        in.readFully(data);
        entry.data = data;
        return entry;
    }

    public static void writeEntry(DataOutputStream out, FeedEntry entry) throws IOException {
        out.writeShort(entry.type.id);
        out.writeBoolean(entry.enabled);
        out.writeBoolean(entry.dismissed);
        out.writeInt(entry.index);
        out.writeInt(entry.version);
        out.writeInt(entry.data.length);
        out.write(entry.data);
    }

    /** Writes all the manager's cards; a failed write leaves the file as the stream left it. */
    public void save() {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)))) {
            out.writeInt(FORMAT_VERSION);
            out.writeInt(manager.items.size());
            for (FeedEntry entry : manager.items) {
                writeEntry(out, entry);
            }
        } catch (IOException e) {
            // the cards keep their state in memory; the next change writes again
        }
    }

    @Override
    public void onChanged(FeedEntry entry) {
        save();
    }

    @Override
    public void onEnabledChanged(FeedEntry entry) {
        save();
    }
}
