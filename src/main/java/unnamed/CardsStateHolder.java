package unnamed;

import java.util.List;

/**
 * The stored file sharing history as the transfer lists show it: received and sent rows as timed
 * items, and the whole history as ranked recent files.
 */
public class CardsStateHolder {
    public final StorageAccess source;
    public final Flowable<List<TimedItem<TimedRequest3>>> receivedItems;
    public final Flowable<List<TimedItem<SentFileItem>>> sentItems;
    public final Flowable<List<RankedItem<UriBackedItem>>> recentItems;

    public CardsStateHolder(StorageAccess source) {
        this.source = source;
        this.receivedItems = source.receivedFiles.map(list -> AppUtils.mapAll(list, CardsStateHolder::toReceived));
        this.sentItems = source.sentFiles.map(list -> AppUtils.mapAll(list, CardsStateHolder::toSent));
        this.recentItems = source.historyFiles.map(list -> AppUtils.mapAll(list, CardsStateHolder::toRecent));
    }

    /** Bytes exchanged default to the file size when the row does not know them. */
    public static long exchanged(MediaFileRecord record) {
        return record.exchangedBytes != null ? record.exchangedBytes : record.fileSize;
    }

    public static TimedItem<TimedRequest3> toReceived(MediaFileRecord record) {
        TimedRequest3 item = new TimedRequest3(FileNameUtils.getFileName(record.absolutePath), exchanged(record),
                record.fileSize, record.absolutePath, false, false, 0L, null);
        return new TimedItem<>(item, record.timestamp, record.relativeOrder);
    }

    /** Sent rows keep the sent item's name in absolutePath. */
    public static TimedItem<SentFileItem> toSent(MediaFileRecord record) {
        SentFileItem item = new SentFileItem(record.absolutePath, String.valueOf(record.fileUri), record.fileSize,
                exchanged(record), false, false, 0L, null);
        return new TimedItem<>(item, record.timestamp, record.relativeOrder);
    }

    public static RankedItem<UriBackedItem> toRecent(MediaFileRecord record) {
        return new RankedItem<>(new UriBackedItem(record.absolutePath, record.timestamp, record.fileUri),
                record.timestamp, record.relativeOrder);
    }
}
