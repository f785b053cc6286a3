package unnamed;

import java.util.List;

/**
 * Access to the file sharing history table. The streams emit the current rows again whenever the
 * table changes.
 */
public interface HistoryDao {
    /** Rows of one direction, newest first. */
    Flowable<List<MediaFileRecord>> getHistoryByType(MediaFileDirection type);

    /** The newest rows of both directions, at most limit of them. */
    Flowable<List<MediaFileRecord>> getHistory(int limit);

    void insert(MediaFileRecord record);

    void insertAll(List<MediaFileRecord> records);

    void deleteByPath(String absolutePath);

    void deleteByType(MediaFileDirection type);

    /** Keeps the newest maxRows rows and deletes the rest. */
    void trimHistory(int maxRows);
}
