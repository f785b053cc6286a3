/*
 * Room data access object for MediaFileRecord rows in history_table: it upserts one record or a
 * list, deletes by path or by type, trims the table to a row count and offers two reactive
 * queries. The MediaFileDirection type column is stored as an Integer code through
 * HistoryTypeConverters, both when writing and when reading. Delete statements are
 * SharedSQLiteStatement instances acquired per call and released in finally after the transaction
 * ends. Queries bind their arguments once and are handed with the table name history_table to
 * RxRoom.createFlowable; rows come newest timestamp first, ties broken by ascending relativeOrder.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every write checks assertNotSuspendingTransaction and then runs inside its own transaction.
 */
public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<MediaFileRecord> __insertionAdapterOfDownloadHistoryEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPath;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByType;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOverflow;

    public HistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE: a record that conflicts with an existing row replaces it rather than
        // failing.
        this.__insertionAdapterOfDownloadHistoryEntity = new EntityInsertionAdapter<MediaFileRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `history_table` (`absolutePath`,`fileSize`,`exchangedBytes`,`fileUri`,`type`,`timestamp`,`relativeOrder`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaFileRecord entity) {
                // Placeholders 1 to 7 follow the column list order; each nullable field binds NULL
                // instead of a value.
                if (entity.absolutePath == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.absolutePath);
                }
                statement.bindLong(2, entity.fileSize);
                if (entity.exchangedBytes == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.exchangedBytes.longValue());
                }
                // The Uri is stored as its string form and parsed back with Uri.parse when read.
                final String value = entity.fileUri == null ? null : entity.fileUri.toString();
                if (value == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value);
                }
                // A type with no code is stored as NULL, so rows of that kind match neither type
                // query.
                final Integer typeCode = HistoryTypeConverters.typeToCode(entity.type);
                if (typeCode == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, typeCode.longValue());
                }
                statement.bindLong(6, entity.timestamp);
                statement.bindLong(7, entity.relativeOrder);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteOverflow = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery sorts newest first and skips the first ? rows; LIMIT -1 means no
                // upper bound in SQLite, so every row past the offset is deleted. Example: 120
                // rows with offset 100 deletes the 20 oldest.
                return "DELETE FROM history_table WHERE absolutePath in (SELECT absolutePath FROM history_table ORDER BY timestamp DESC, relativeOrder ASC LIMIT -1 OFFSET ?)";
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM history_table WHERE type = ?";
            }
        };
        this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM history_table WHERE absolutePath = ?";
            }
        };
    }

    public void deleteByType(final MediaFileDirection type) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is taken here and handed back in finally, even when the delete
        // throws.
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByType.acquire();
        final Integer typeCode = HistoryTypeConverters.typeToCode(type);
        if (typeCode == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, typeCode.longValue());
        }
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if the delete succeeds; otherwise
            // endTransaction rolls the change back.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByType.release(statement);
        }
    }

    public Flowable<List<MediaFileRecord>> getHistoryByType(final MediaFileDirection type) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM history_table WHERE type = ? ORDER BY timestamp DESC, relativeOrder ASC", 1);
        final Integer typeCode = HistoryTypeConverters.typeToCode(type);
        if (typeCode == null) {
            query.bindNull(1);
        } else {
            // The Integer code is bound as a long; a null code binds NULL, and type = NULL matches
            // no row in SQL.
            query.bindLong(1, typeCode.intValue());
        }
        return RxRoom.createFlowable(this.__db, false, new String[]{"history_table"}, new Callable<List<MediaFileRecord>>() {
            @Override
            public List<MediaFileRecord> call() throws Exception {
                final Cursor cursor = DBUtil.query(HistoryDaoImpl.this.__db, query, false, null);
                try {
                    // Column indexes are looked up by name once per run, and a missing column
                    // throws before any row is read.
                    final int absolutePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absolutePath");
                    final int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                    final int exchangedBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exchangedBytes");
                    final int fileUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    final int relativeOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relativeOrder");
                    final ArrayList<MediaFileRecord> list = new ArrayList<MediaFileRecord>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String absolutePath = cursor.getString(absolutePathIndex);
                        final long fileSize = cursor.getLong(fileSizeIndex);
                        Long exchangedBytes;
                        // isNull is checked first, so a NULL exchangedBytes stays null instead of
                        // becoming a number.
                        if (cursor.isNull(exchangedBytesIndex)) {
                            exchangedBytes = null;
                        } else {
                            exchangedBytes = cursor.getLong(exchangedBytesIndex);
                        }
                        final String uriString = cursor.getString(fileUriIndex);
                        Uri fileUri;
                        if (uriString == null) {
                            fileUri = null;
                        } else {
                            fileUri = Uri.parse(uriString);
                        }
                        // A NULL type column gives codeToType a null code rather than 0.
                        final MediaFileDirection recordType = HistoryTypeConverters.codeToType(cursor.isNull(typeIndex) ? null : cursor.getInt(typeIndex));
                        final long timestamp = cursor.getLong(timestampIndex);
                        final int relativeOrder = cursor.getInt(relativeOrderIndex);
                        final MediaFileRecord mediaFileRecord = new MediaFileRecord(absolutePath, fileSize, exchangedBytes, fileUri, recordType, timestamp, relativeOrder);
                        list.add(mediaFileRecord);
                    }
                    return list;
                } finally {
                    // The cursor is closed even when mapping a row throws.
                    cursor.close();
                }
            }

            // The bound query is released only when the Callable is garbage-collected, so every
            // rerun before then reuses it.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    public void insert(final MediaFileRecord entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDownloadHistoryEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void insertAll(final List<MediaFileRecord> records) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list is written in one transaction, so a failure partway leaves none of
            // the records written.
            this.__insertionAdapterOfDownloadHistoryEntity.insert(records);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteByPath(final String absolutePath) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByPath.acquire();
        if (absolutePath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, absolutePath);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByPath.release(statement);
        }
    }

    public void trimHistory(final int maxRows) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteOverflow.acquire();
        // maxRows is the OFFSET of the overflow delete: maxRows 0 removes every row, and a table
        // at or under maxRows is left as it is.
        statement.bindLong(1, maxRows);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOverflow.release(statement);
        }
    }

    public Flowable<List<MediaFileRecord>> getHistory(final int limit) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM history_table ORDER BY timestamp DESC, relativeOrder ASC LIMIT ?", 1);
        // In SQLite a negative limit sets no upper bound, so -1 returns the whole table.
        query.bindLong(1, limit);
        return RxRoom.createFlowable(this.__db, false, new String[]{"history_table"}, new Callable<List<MediaFileRecord>>() {
            @Override
            public List<MediaFileRecord> call() throws Exception {
                final Cursor cursor = DBUtil.query(HistoryDaoImpl.this.__db, query, false, null);
                try {
                    final int absolutePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absolutePath");
                    final int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                    final int exchangedBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exchangedBytes");
                    final int fileUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    final int relativeOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relativeOrder");
                    final ArrayList<MediaFileRecord> list = new ArrayList<MediaFileRecord>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Same row mapping as getHistoryByType, written inline.
                        final Long exchangedBytes = cursor.isNull(exchangedBytesIndex) ? null : cursor.getLong(exchangedBytesIndex);
                        final String uriString = cursor.getString(fileUriIndex);
                        list.add(new MediaFileRecord(cursor.getString(absolutePathIndex), cursor.getLong(fileSizeIndex), exchangedBytes,
                                uriString == null ? null : Uri.parse(uriString),
                                HistoryTypeConverters.codeToType(cursor.isNull(typeIndex) ? null : cursor.getInt(typeIndex)),
                                cursor.getLong(timestampIndex), cursor.getInt(relativeOrderIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }
}
