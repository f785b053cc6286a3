/*
 * Room's generated database for a single `Country` table. The CountryDao is created lazily and
 * once. createOpenHelper builds the schema delegate, which creates, drops and validates the table.
 * On open it wires the invalidation tracker and runs registered callbacks. clearAllTables empties
 * the table and compacts the file.
 */
package unnamed;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room's implementation of the free-music country database: the `Country` table CountryDao reads
 * and writes (code, flagPath).
 */
public final class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Volatile, so the double-checked locking in countryDao() never hands out a half-built DAO to
     * another thread.
     */
    public volatile CountryDao countryDao;

    @Override
    public CountryDao countryDao() {
        if (countryDao == null) {
            synchronized (this) {
                if (countryDao == null) {
                    countryDao = new CountryDao(this);
                }
            }
        }
        return countryDao;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; only `Country` is tracked for change
        // notifications.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Country");
    }

    @Override
    public void clearAllTables() {
        // Room's guard: clearing on the main thread throws instead of blocking the UI.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `Country`");
            super.setTransactionSuccessful();
        } finally {
            // Ended in finally, so a failed delete still closes the transaction; the checkpoint
            // and VACUUM then run either way.
            super.endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the same string is passed below as both the identity hash and the
        // legacy hash that Room checks against room_master_table.
        RoomOpenHelper schemaHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Country` (`code` TEXT NOT NULL, `flagPath` TEXT NOT NULL, PRIMARY KEY(`code`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that Room compares on later opens to detect a schema
                // that no longer matches.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1995dedacffde09b934b3e0eb561a202')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `Country`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // Set before the tracker and callbacks run, since both may use the open database
                // through this instance.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(2);
                // Arguments: name, type, not null, primary-key position (1 makes `code` the key; 0
                // for `flagPath`), no default, and a source flag.
                columns.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                columns.put("flagPath", new TableInfo.Column("flagPath", "TEXT", true, 0, null, 1));
                TableInfo expected = new TableInfo("Country", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(database, "Country");
                // Any difference, such as a missing column or another key, fails validation with
                // both table descriptions in the message.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "Country(unnamed.Country).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1995dedacffde09b934b3e0eb561a202", "1995dedacffde09b934b3e0eb561a202");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration =
                SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(schemaHelper).build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }
}
