/*
 * Concrete Room database for the single table history_table at schema version 1. createOpenHelper
 * gives Room a delegate that creates the table and its timestamp index on first creation and, when
 * Room asks, checks the stored table against the expected columns and index. On open, the delegate
 * records the database and starts change tracking for history_table before it notifies registered
 * callbacks. clearAllTables deletes every row in a transaction and then shrinks the file.
 * historyDao builds one HistoryDaoImpl on first use and shares it.
 */
package com.opera.android.file_sharing.persistent_storage;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.HistoryDao;
import unnamed.HistoryDaoImpl;

public final class FileSharingDatabase_Impl extends FileSharingDatabase {
    /**
     * volatile lets a HistoryDaoImpl created by one thread be seen fully by other threads on the
     * lock-free fast path of historyDao.
     */
    public volatile HistoryDao historyDao;

    @Override
    public void clearAllTables() {
        // Room's check throws when this is called on the main thread, unless the configuration
        // allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is committed only if setTransactionSuccessful is reached. endTransaction
            // in the finally block closes the transaction whether the delete succeeded or threw.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `history_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log so the deleted rows leave the file, then compacts it
            // when no outer transaction is open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so the file is compacted only when none
            // is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no shadow tables or views. The tracker
        // watches history_table alone, and writes to it notify observers of that table.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "history_table");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version. The two hash strings passed after the delegate are what Room
        // checks against the value stored in room_master_table, so it can detect a schema that no
        // longer matches.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // absolutePath is the primary key, so each path has at most one row.
                // exchangedBytes is the only nullable column, and the validation below must
                // describe the same columns exactly.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `history_table` (`absolutePath` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `exchangedBytes` INTEGER, `fileUri` TEXT NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `relativeOrder` INTEGER NOT NULL, PRIMARY KEY(`absolutePath`))");
                // The validation below also lists this index, so the two must change together.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_table_timestamp` ON `history_table` (`timestamp`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity so that later opens can compare it with the hash
                // this class was built with.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f25d0d447e2ee3cca192ec0b73458207')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `history_table`");
                if (FileSharingDatabase_Impl.this.mCallbacks != null) {
                    int _size = FileSharingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (FileSharingDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (FileSharingDatabase_Impl.this.mCallbacks != null) {
                    int _size = FileSharingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (FileSharingDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored and change tracking is set up before any registered
                // callback's onOpen runs.
                FileSharingDatabase_Impl.this.mDatabase = _db;
                FileSharingDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (FileSharingDatabase_Impl.this.mCallbacks != null) {
                    int _size = FileSharingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        FileSharingDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers Room created, before a migration alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected schema in code. The third argument is the NOT NULL flag,
                // false only for exchangedBytes. The fourth is the position in the primary key, 1
                // for absolutePath and 0 for the other columns.
                final HashMap<String, TableInfo.Column> _columnsHistoryTable = new HashMap<>(7);
                _columnsHistoryTable.put("absolutePath", new TableInfo.Column("absolutePath", "TEXT", true, 1, null, 1));
                _columnsHistoryTable.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                _columnsHistoryTable.put("exchangedBytes", new TableInfo.Column("exchangedBytes", "INTEGER", false, 0, null, 1));
                _columnsHistoryTable.put("fileUri", new TableInfo.Column("fileUri", "TEXT", true, 0, null, 1));
                _columnsHistoryTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsHistoryTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsHistoryTable.put("relativeOrder", new TableInfo.Column("relativeOrder", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesHistoryTable = new HashSet<>(1);
                _indicesHistoryTable.add(new TableInfo.Index("index_history_table_timestamp", false, Arrays.asList("timestamp")));
                final TableInfo _infoHistoryTable = new TableInfo("history_table", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
                // Reads the table as it really exists. Any difference in columns, types,
                // nullability or indices gives an invalid result with both descriptions, and Room
                // then stops opening the database with an error.
                final TableInfo _existingHistoryTable = TableInfo.read(_db, "history_table");
                if (!_infoHistoryTable.equals(_existingHistoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "history_table(com.opera.android.file_sharing.persistent_storage.HistoryFileEntry).\n"
                        + " Expected:\n" + _infoHistoryTable + "\n"
                        + " Found:\n" + _existingHistoryTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f25d0d447e2ee3cca192ec0b73458207", "1bb8efcba4be2ddfcdbdae5902fa90f1");
        Context context = configuration.context;
        String name = configuration.name;
        // context is required. name may be null, which the SQLite open helper treats as an
        // in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false);
        // The factory from the configuration builds the helper. The database file is opened later,
        // on the first request for a readable or writable database, and that is when the
        // delegate's methods run.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public HistoryDao historyDao() {
        // Once the DAO exists, this fast path returns it without taking the lock.
        if (historyDao != null) {
            return historyDao;
        }
        synchronized (this) {
            // The check is repeated under the lock, so two threads that both saw null still create
            // only one HistoryDaoImpl.
            if (historyDao == null) {
                historyDao = new HistoryDaoImpl(this);
            }
            return historyDao;
        }
    }
}
