/*
 * Runs a Room query and turns each result row into a MediaFileRecord, for whatever executes this
 * Callable. Column positions are looked up by name once, before iterating, so a missing column
 * throws before any row is read. The cursor is closed in a finally block whether or not mapping
 * succeeds. The query object is released only when the loader is finalized, so one request can
 * serve repeated calls.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.net.Uri;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FileListLoader implements Callable<List<MediaFileRecord>> {

    public final HistoryDaoImpl database;
    public final RoomSQLiteQuery request;

    public FileListLoader(HistoryDaoImpl database, RoomSQLiteQuery request) {
        this.database = database;
        this.request = request;
    }

    @Override
    public List<MediaFileRecord> call() throws Exception {
        Cursor cursor = DBUtil.query(database.__db, request, false, null);
        List<MediaFileRecord> list;
        try {
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absolutePath");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int exchangedBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exchangedBytes");
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relativeOrder");
            // The list is sized to the row count, so an empty result returns an empty list, not
            // null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                long size = cursor.getLong(sizeIndex);
                // SQL NULL in exchangedBytes and type stays Java null instead of being read as 0.
                // A null fileUri likewise stays null and is not parsed.
                Long exchangedBytes = cursor.isNull(exchangedBytesIndex) ? null : Long.valueOf(cursor.getLong(exchangedBytesIndex));
                String fileUri = cursor.getString(uriIndex);
                list.add(new MediaFileRecord(
                        path,
                        size,
                        exchangedBytes,
                        fileUri == null ? null : Uri.parse(fileUri),
                        HistoryTypeConverters.codeToType(cursor.isNull(typeIndex) ? null : Integer.valueOf(cursor.getInt(typeIndex))),
                        cursor.getLong(timestampIndex),
                        cursor.getInt(orderIndex)
                ));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void finalize() {
        request.close();
    }
}
