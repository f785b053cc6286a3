/*
 * Exposes file-sharing history from the database as reactive lists of received, sent and recent
 * files, and passes deletes and inserts through to the DAO. Each list replays its latest value to
 * late subscribers and is queried on the io scheduler. Each is also filtered to records whose file
 * still exists on disk, and after reporting an error it falls back to an empty list. Construction
 * also schedules trimHistory on the io scheduler.
 */
package unnamed;

import com.opera.android.file_sharing.persistent_storage.FileSharingDatabase;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class StorageAccess
{
    public final Flowable<List<MediaFileRecord>> historyFiles;

    public final DispatcherProvider scheduler;
    public final Flowable<List<MediaFileRecord>> sentFiles;
    public final Flowable<List<MediaFileRecord>> receivedFiles;

    public final HistoryDao dao;

    public StorageAccess(FileSharingDatabase database, DispatcherProvider scheduler)
    {
        this.scheduler = scheduler;
        this.dao = database.historyDao();

        // Trimming runs asynchronously, so the flows below can be built before it finishes.
        scheduler.io().scheduleDirect(this::trimHistory);

        receivedFiles = withFallback(toSortedFiles(dao.getHistoryByType(MediaFileDirection.RECEIVED)), Collections.emptyList());
        sentFiles = withFallback(toSortedFiles(dao.getHistoryByType(MediaFileDirection.SENT)), Collections.emptyList());
        // Only the combined history query is given a limit, 50; the per-direction queries take
        // none.
        historyFiles = withFallback(toSortedFiles(dao.getHistory(50)), Collections.emptyList());
    }

    public static boolean fileExists(MediaFileRecord file)
    {
        // Checks the disk at call time, so a record whose file has been deleted drops out of the
        // emitted lists.
        return new File(file.absolutePath).exists();
    }

    public final Flowable<List<MediaFileRecord>> toSortedFiles(Flowable<List<MediaFileRecord>> source)
    {
        // replay(1).refCount() shares one upstream subscription among current subscribers and
        // hands new ones the latest list; the existence filter runs after it, per subscriber.
        return source
                .replay(1)
                .refCount()
                .subscribeOn(scheduler.io())
                .map(mediaFileRecords -> AppUtils.filterList(mediaFileRecords, StorageAccess::fileExists));
    }

    public static <T> Flowable<T> withFallback(Flowable<T> publisher, T value)
    {
        // An error ends the upstream; subscribers then receive the fallback value once, followed
        // by completion.
        return publisher.onErrorResumeNext(e -> {
            CrashReporter.reportException(e);
            return Flowable.just(value);
        });
    }

    public void deleteByPath(String localFilePath)
    {
        dao.deleteByPath(localFilePath);
    }

    public void deleteByDirection(MediaFileDirection direction)
    {
        dao.deleteByType(direction);
    }

    public void deleteReceived()
    {
        dao.deleteByType(MediaFileDirection.RECEIVED);
    }

    public void deleteSent()
    {
        dao.deleteByType(MediaFileDirection.SENT);
    }

    /**
     * Deletes by the record's absolute path, exactly as deleteByPath does.
     */
    public void delete(MediaFileRecord file) throws Exception
    {
        dao.deleteByPath(file.absolutePath);
    }

    public void insertAll(List records)
    {
        dao.insertAll(records);
    }

    public void trimHistory()
    {
        dao.trimHistory(1000);
    }
}
