/*
 * Runs HistoryDao against an in-memory Room database and reads the table back with a raw query.
 * The rows are ordered by timestamp descending, then relativeOrder ascending. Records differ only
 * by path, direction, timestamp and relative order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.Room;

import com.opera.android.file_sharing.persistent_storage.FileSharingDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The file-sharing history table: newest first, trimmed to a row limit, cleared by direction.
@RunWith(RobolectricTestRunner.class)
public class HistoryDaoImplTest {
    /**
     * allowMainThreadQueries lets the DAO and the raw query run on the test thread. JUnit builds a
     * new instance per test, so each test gets its own database, which close releases afterwards.
     */
    private final FileSharingDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
            FileSharingDatabase.class).allowMainThreadQueries().build();

    @After
    public void close() {
        db.close();
    }

    /**
     * Fills the other record fields with fixed values and derives the Uri from the path, so rows
     * with the same path get the same Uri.
     */
    private static MediaFileRecord record(String path, MediaFileDirection type, long time, int order) {
        return new MediaFileRecord(path, 1, null, Uri.parse("file://" + path), type, time, order);
    }

    /**
     * Rows with equal timestamps fall back to relativeOrder, so at timestamp 3, /a (order 0) comes
     * before /b (order 1).
     */
    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        Cursor c = db.query("SELECT absolutePath FROM history_table ORDER BY timestamp DESC, relativeOrder ASC", null);
        while (c.moveToNext()) {
            paths.add(c.getString(0));
        }
        c.close();
        return paths;
    }

    @Test
    public void trimKeepsTheNewestRowsAndDeleteByTypeRemovesOneDirection() {
        HistoryDao dao = db.historyDao();
        dao.insertAll(Arrays.asList(
                record("/old", MediaFileDirection.RECEIVED, 1, 0),
                record("/b", MediaFileDirection.RECEIVED, 3, 1),
                record("/a", MediaFileDirection.RECEIVED, 3, 0),
                record("/sent", MediaFileDirection.SENT, 2, 0)));

        // With a limit of 3, the oldest row, /old at timestamp 1, goes, while the two rows at 3
        // and /sent at 2 stay.
        dao.trimHistory(3);
        assertEquals(Arrays.asList("/a", "/b", "/sent"), paths());

        // Only the SENT row goes; the RECEIVED rows remain.
        dao.deleteByType(MediaFileDirection.SENT);
        assertEquals(Arrays.asList("/a", "/b"), paths());
    }

    @Test
    public void insertingTheSamePathAgainReplacesItsRow() {
        HistoryDao dao = db.historyDao();
        dao.insert(record("/a", MediaFileDirection.RECEIVED, 1, 0));
        dao.insert(record("/b", MediaFileDirection.RECEIVED, 2, 0));
        // Inserting /a again, as SENT at timestamp 3, replaces its earlier row rather than adding
        // one. There are still two rows, with /a first as the newest.
        dao.insert(record("/a", MediaFileDirection.SENT, 3, 0));
        assertEquals(Arrays.asList("/a", "/b"), paths());
        // Deleting RECEIVED removes only /b, which shows the replacement row for /a took the SENT
        // direction.
        dao.deleteByType(MediaFileDirection.RECEIVED);
        assertEquals(Arrays.asList("/a"), paths());
    }
}
