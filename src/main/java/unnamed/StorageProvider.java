package unnamed;

/**
 * The bookmarks' legacy storage: the records of the bookmarks store in the app database.
 */
public class StorageProvider implements BookmarkLoader.BookmarkStorage {
    public final RecordStoreReader streams = new RecordStoreReader(storageKind);
}
