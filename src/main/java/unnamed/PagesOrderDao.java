/*
 * Room data access for the pages_order table, which maps positions to page ids. Inserts go through
 * an INSERT OR REPLACE adapter. loadEntries returns a Flowable that re-reads the table, sorted by
 * position, whenever Room reports a change to it. insertEntries wraps the base class's insert
 * logic in one transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class PagesOrderDao extends AbstractEntryDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<PositionedPageEntry> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public PagesOrderDao(RoomDatabase roomDatabase) {
        database = roomDatabase;
        // Binds position to the first placeholder and the page id to the second. A row that
        // conflicts with an existing one replaces it instead of failing.
        insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pages_order` (`position`,`pageId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                PositionedPageEntry entry = (PositionedPageEntry) value;
                long position = entry.position;
                statement.bindLong(1, position);
                PageEntry pageId = entry.pageEntry;
                // A null PageEntry and a PageEntry with a null id are both stored as NULL. Both read
                // back as a null PageEntry.
                if (pageId != null) {
                    String id = pageId.pageId;
                    if (id == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, id);
                    }
                } else {
                    statement.bindNull(2);
                }
            }
        };
        // Clears the whole table.
        deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM pages_order";
            }
        };
    }

    @Override
    public Flowable<List<PositionedPageEntry>> loadEntries() {
        // Acquired once and reused on every re-query; it is released when the callable is
        // finalized.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pages_order ORDER BY position", 0);
        // Watches only pages_order, so writes to that table re-run call() and emit a fresh list.
        return RxRoom.createFlowable(database, false, new String[]{"pages_order"}, new Callable() {
            @Override
            public Object call() throws Exception {
                Cursor cursor = DBUtil.query(PagesOrderDao.this.database, query, false, null);
                ArrayList<PositionedPageEntry> list;
                try {
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
                    // Sized from the row count so the list does not need to grow while reading.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int position = cursor.getInt(positionIndex);
                        PageEntry pageId;
                        // A NULL pageId column becomes a null PageEntry rather than a PageEntry
                        // with a null id.
                        if (!cursor.isNull(pageIdIndex)) {
                            String id = cursor.getString(pageIdIndex);
                            pageId = new PageEntry(id);
                        } else {
                            pageId = null;
                        }
                        list.add(new PositionedPageEntry(pageId, position));
                    }
                } finally {
                    // The cursor is closed even when a column lookup throws.
                    cursor.close();
                }
                return list;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void insertEntries(Collection<PositionedPageEntry> positionedPageEntries) {
        // Either all entries are written or none are: endTransaction in finally rolls back unless
        // setTransactionSuccessful was reached.
        database.beginTransaction();
        try {
            super.insertEntries(positionedPageEntries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
