/*
 * Room's concrete database for one pages_order table that maps each pageId to an integer position.
 * createOpenHelper builds a RoomOpenHelper delegate whose hooks create, drop and validate that
 * table and start invalidation tracking on open. It then passes the configuration to the
 * configured SQLite helper factory. createInvalidationTracker watches pages_order alone, with no
 * shadow tables or views. clearAllTables empties the table off the main thread and then
 * checkpoints and vacuums the file, and pagesOrderDao builds one shared DAO on first request.
 */
package com.opera.android.startpage.layout.feed_specific.feed_order;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import unnamed.PagesOrderDao;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

public final class PagesOrderDatabase_Impl extends PagesOrderDatabase {
    /**
     * Volatile so the unlocked first read in pagesOrderDao sees a DAO fully published by another
     * thread.
     */
    public volatile PagesOrderDao daoInstance;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this,
                shadowTablesMap,
                viewTables,
                "pages_order");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase database) {
                        // Drops only pages_order; the loop that follows only checks registered
                        // callbacks and throws if an entry is null.
                        database.execSQL("DROP TABLE IF EXISTS `pages_order`");

                        if (PagesOrderDatabase_Impl.this.mCallbacks != null) {
                            int index = 0;

                            for (int size = PagesOrderDatabase_Impl.this.mCallbacks.size(); index < size; ++index) {
                                if (((RoomDatabase.Callback) PagesOrderDatabase_Impl.this.mCallbacks.get(index)) == null) {
                                    throw null;
                                }
                            }
                        }

                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase database) {
                        // After a migration, removes leftover full-text-search sync triggers.
                        DBUtil.dropFtsSyncTriggers(database);
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase database) {
                        if (PagesOrderDatabase_Impl.this.mCallbacks != null) {
                            int index = 0;

                            for (int size = PagesOrderDatabase_Impl.this.mCallbacks.size(); index < size; ++index) {
                                if (((RoomDatabase.Callback) PagesOrderDatabase_Impl.this.mCallbacks.get(index)) == null) {
                                    throw null;
                                }
                            }
                        }

                    }

                    @Override
                    public void createAllTables(SupportSQLiteDatabase database) {
                        // pageId is the primary key, so each page has a single row and position.
                        // Row 42 of room_master_table stores the identity hash that later opens
                        // check against.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `pages_order` (`position` INTEGER NOT NULL, `pageId` TEXT NOT NULL, PRIMARY KEY(`pageId`))");
                        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c44a5bfd0707ef905359917adf0765f3')");
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase database) {
                        // The database is stored and invalidation tracking set up before any
                        // callback's onOpen runs, so callbacks get a ready database.
                        PagesOrderDatabase_Impl.this.mDatabase = database;
                        PagesOrderDatabase_Impl.this.internalInitInvalidationTracker(database);
                        if (PagesOrderDatabase_Impl.this.mCallbacks != null) {
                            int index = 0;

                            for (int size = PagesOrderDatabase_Impl.this.mCallbacks.size(); index < size; ++index) {
                                PagesOrderDatabase_Impl.this.mCallbacks.get(index).onOpen(database);
                            }
                        }

                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase database) {
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                        // Both columns are NOT NULL; position has key position 0 (not in the key)
                        // and pageId has key position 1.
                        HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                        columns.put("position", new TableInfo.Column("position",
                                "INTEGER",
                                true,
                                0,
                                (String) null,
                                1));
                        columns.put("pageId", new TableInfo.Column("pageId",
                                "TEXT",
                                true,
                                1,
                                (String) null,
                                1));
                        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                        HashSet<TableInfo.Index> indices = new HashSet<>(0);
                        TableInfo expected = new TableInfo("pages_order",
                                columns,
                                foreignKeys,
                                indices);
                        // Reads the live table's definition. Any difference from the expected
                        // columns, keys or indices fails validation, and the message includes both
                        // descriptions.
                        TableInfo existing = TableInfo.read(database, "pages_order");
                        return !expected.equals(existing) ?
                                new RoomOpenHelper.ValidationResult(false,
                                        "pages_order(com.opera.android.startpage.layout.feed_specific.feed_order.PositionedPageEntry).\n Expected:\n"
                                                + expected + "\n Found:\n" + existing) :
                                new RoomOpenHelper.ValidationResult(true,
                                        (String) null);
                    }

                },
                "c44a5bfd0707ef905359917adf0765f3",
                "12c83b0cd1c4d7a08efcfa07044f5397");
        Context context = config.context;
        String name = config.name;
        // A null context is rejected before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException(
                    "Must set a non-null context to create the configuration.");
        } else {
            SupportSQLiteOpenHelper.Configuration configuration =
                    new SupportSQLiteOpenHelper.Configuration(context, name, openHelperCallback, false, false);
            SupportSQLiteOpenHelper openHelper = config.sqliteOpenHelperFactory.create(configuration);
            return openHelper;
        }
    }

    @Override
    public void clearAllTables() {
        // The base class refuses to run this on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in finally commits only if setTransactionSuccessful was reached;
            // otherwise the delete is rolled back.
            super.beginTransaction();
            database.execSQL("DELETE FROM `pages_order`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full write-ahead-log checkpoint moves changes into the main file before VACUUM
            // shrinks it. VACUUM cannot run inside a transaction, hence the check.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PagesOrderDao pagesOrderDao() {
        // Double-checked locking: an unlocked fast path, then a re-check under the lock so only
        // one DAO is ever created per database.
        if (this.daoInstance != null) {
            return this.daoInstance;
        } else {
            synchronized (this) {
                if (this.daoInstance == null) {
                    this.daoInstance = new PagesOrderDao(this);
                }

                return this.daoInstance;
            }
        }
    }
}
