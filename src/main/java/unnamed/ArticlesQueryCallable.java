/*
 * Runs a Room query through the DAO's database and turns each cursor row, in cursor order, into an
 * ArticleEntry. Every column index is looked up by name before the loop, so a missing column
 * throws before any row is read. The cursor is closed however the call ends. The query object is
 * released only when this callable is finalized, so repeated calls can run the same query.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a query over offline_articles and reads every row into an ArticleEntry; it is called again
 * each time the table changes.
 */
public final class ArticlesQueryCallable implements Callable<List<ArticleEntry>> {
    public final OfflineNewsDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ArticlesQueryCallable(OfflineNewsDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<ArticleEntry> call() {
        // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int itemId = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
            int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int host = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int imageWebPath = CursorUtil.getColumnIndexOrThrow(cursor, "imageWebPath");
            int detailImagePath = CursorUtil.getColumnIndexOrThrow(cursor, "detailImagePath");
            int contentPath = CursorUtil.getColumnIndexOrThrow(cursor, "contentPath");
            int articleType = CursorUtil.getColumnIndexOrThrow(cursor, "articleType");
            int categoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int transcoded = CursorUtil.getColumnIndexOrThrow(cursor, "transcoded");
            int readed = CursorUtil.getColumnIndexOrThrow(cursor, "readed");
            int newsId = CursorUtil.getColumnIndexOrThrow(cursor, "newsId");
            int newsEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "newsEntryId");
            // The list is sized to the row count so it never has to grow while rows are added.
            List<ArticleEntry> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only detailImagePath and newsId are tested with isNull. The flags transcoded and
                // readed turn any nonzero int into true, so 2 gives true and 0 gives false.
                list.add(new ArticleEntry(cursor.getLong(itemId), cursor.getString(url),
                        cursor.getString(host), cursor.getString(title), cursor.getLong(timestamp),
                        cursor.getString(imageWebPath), cursor.isNull(detailImagePath) ? null : cursor.getString(detailImagePath),
                        cursor.getString(contentPath), cursor.getString(articleType),
                        cursor.getString(categoryId), cursor.getInt(transcoded) != 0,
                        cursor.getInt(readed) != 0, cursor.isNull(newsId) ? null : cursor.getString(newsId),
                        cursor.getString(newsEntryId)));
            }
            return list;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a row read throws.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // release hands the query back to Room's pool. It waits until finalization because call
        // may run many times with this same query.
        query.release();
    }
}
