package unnamed;

import android.database.Cursor;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every write checks assertAccessAllowed and then runs inside its own transaction.
 */
public final class HistoryDaoImpl implements HistoryDao {
    public final TransactionalDatabase __db;
    public final BulkBinder<MediaFileRecord> __insertionAdapterOfDownloadHistoryEntity;
    public final SharedSqliteStatement __preparedStmtOfDeleteByPath;
    public final SharedSqliteStatement __preparedStmtOfDeleteByType;
    public final SharedSqliteStatement __preparedStmtOfDeleteOverflow;

    public HistoryDaoImpl(TransactionalDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadHistoryEntity = new BulkBinder(__db) {
            @Override
            public String getQuery() {
                // INSERT OR REPLACE swaps out any row that conflicts on a unique key instead of
                // failing. The seven placeholders follow the column list in this order.
                return "INSERT OR REPLACE INTO `history_table` (`absolutePath`,`fileSize`,`exchangedBytes`,`fileUri`,`type`,`timestamp`,`relativeOrder`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SqlStatementWrapper statement, Object item) {
                MediaFileRecord entity = (MediaFileRecord) item;
                if (entity.absolutePath == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, entity.absolutePath);
                }
                statement.delegate.bindLong(2, entity.fileSize);
                if (entity.exchangedBytes == null) {
                    statement.delegate.bindNull(3);
                } else {
                    statement.delegate.bindLong(3, entity.exchangedBytes.longValue());
                }
                final String value = entity.fileUri == null ? null : entity.fileUri.toString();
                if (value == null) {
                    statement.delegate.bindNull(4);
                } else {
                    statement.delegate.bindString(4, value);
                }
                // typeToCode may return null, and a null code is stored as NULL.
                final Integer typeCode = MiscUtils.typeToCode(entity.type);
                if (typeCode == null) {
                    statement.delegate.bindNull(5);
                } else {
                    statement.delegate.bindLong(5, typeCode.longValue());
                }
                statement.delegate.bindLong(6, entity.timestamp);
                statement.delegate.bindLong(7, entity.relativeOrder);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteOverflow = new SharedSqliteStatement(__db) {
            @Override
            public String getQuery() {
                // Keeps the newest N rows, where N is bound to the placeholder. LIMIT -1 means no
                // upper limit in SQLite, so every row past offset N is deleted. With 105 rows and
                // N = 100, the 5 oldest rows go. The order is timestamp descending, then
                // relativeOrder ascending, the same order getHistoryByType uses.
                return "DELETE FROM history_table WHERE absolutePath in (SELECT absolutePath FROM history_table ORDER BY timestamp DESC, relativeOrder ASC LIMIT -1 OFFSET ?)";
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSqliteStatement(__db) {
            @Override
            public String getQuery() {
                return "DELETE FROM history_table WHERE type = ?";
            }
        };
        this.__preparedStmtOfDeleteByPath = new SharedSqliteStatement(__db) {
            @Override
            public String getQuery() {
                return "DELETE FROM history_table WHERE absolutePath = ?";
            }
        };
    }

    /**
     * The shared statement is released in finally even if update throws. setTransactionSuccessful
     * is reached only when update returns normally.
     */
    public void deleteByType(final MediaFileDirection type) {
        this.__db.assertAccessAllowed();
        final SqlStatementWrapper statement = this.__preparedStmtOfDeleteByType.acquire();
        final Integer typeCode = MiscUtils.typeToCode(type);
        // "type = NULL" is never true in SQL, so a null code deletes nothing.
        if (typeCode == null) {
            statement.delegate.bindNull(1);
        } else {
            statement.delegate.bindLong(1, typeCode.longValue());
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByType.release(statement);
        }
    }

    /**
     * Newest first. Rows with equal timestamps are ordered by relativeOrder ascending.
     */
    public Flowable<List<MediaFileRecord>> getHistoryByType(final MediaFileDirection type) {
        final QueryStatement query = QueryStatement.acquire("SELECT * FROM history_table WHERE type = ? ORDER BY timestamp DESC, relativeOrder ASC", 1);
        final Integer typeCode = MiscUtils.typeToCode(type);
        // As in deleteByType, a null code matches no rows.
        if (typeCode == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, typeCode.intValue());
        }
        return DbUtil.createStream(this.__db, false, new String[]{"history_table"}, new Callable<List<MediaFileRecord>>() {
            @Override
            public List<MediaFileRecord> call() throws Exception {
                final Cursor cursor = DbUtils.query(HistoryDaoImpl.this.__db, query, false, null);
                try {
                    // Column indices are looked up by name once, before the row loop.
                    final int absolutePathIndex = AppCompatDelegateImpl.i.S(cursor, "absolutePath");
                    final int fileSizeIndex = AppCompatDelegateImpl.i.S(cursor, "fileSize");
                    final int exchangedBytesIndex = AppCompatDelegateImpl.i.S(cursor, "exchangedBytes");
                    final int fileUriIndex = AppCompatDelegateImpl.i.S(cursor, "fileUri");
                    final int typeIndex = AppCompatDelegateImpl.i.S(cursor, "type");
                    final int timestampIndex = AppCompatDelegateImpl.i.S(cursor, "timestamp");
                    final int relativeOrderIndex = AppCompatDelegateImpl.i.S(cursor, "relativeOrder");
                    final ArrayList<MediaFileRecord> list = new ArrayList<MediaFileRecord>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String absolutePath = cursor.getString(absolutePathIndex);
                        final long fileSize = cursor.getLong(fileSizeIndex);
                        Long exchangedBytes;
                        // NULL is checked explicitly so that a missing byte count stays null
                        // instead of reading as 0.
                        if (cursor.isNull(exchangedBytesIndex)) {
                            exchangedBytes = null;
                        } else {
                            exchangedBytes = cursor.getLong(exchangedBytesIndex);
                        }
                        final String uriString = cursor.getString(fileUriIndex);
                        Uri fileUri;
                        // A NULL column gives a null Uri, mirroring how bind stores a null
                        // fileUri.
                        if (uriString == null) {
                            fileUri = null;
                        } else {
                            fileUri = Uri.parse(uriString);
                        }
                        // A NULL type column passes null to codeToType.
                        final MediaFileDirection recordType = MiscUtils.codeToType(cursor.isNull(typeIndex) ? null : cursor.getInt(typeIndex));
                        final long timestamp = cursor.getLong(timestampIndex);
                        final int relativeOrder = cursor.getInt(relativeOrderIndex);
                        final MediaFileRecord mediaFileRecord = new MediaFileRecord(absolutePath, fileSize, exchangedBytes, fileUri, recordType, timestamp, relativeOrder);
                        list.add(mediaFileRecord);
                    }
                    return list;
                } finally {
                    // The cursor is closed even if building a record throws.
                    cursor.close();
                }
            }

            // Every run of this callable reuses the bound query, so it is released only when the
            // callable itself is finalized.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * If bindOne throws, setTransactionSuccessful is skipped.
     */
    public void insert(final MediaFileRecord entity) {
        this.__db.assertAccessAllowed();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDownloadHistoryEntity.bindOne(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
