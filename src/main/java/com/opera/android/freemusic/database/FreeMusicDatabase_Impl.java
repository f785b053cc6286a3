/*
 * Concrete Room database for FreeMusicDatabase at schema version 3, covering the songs,
 * songs_settings and supported_countries tables. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates or drops the tables, runs callbacks on open and checks each table against the
 * expected layout. The configuration's sqliteOpenHelperFactory then builds the real helper around
 * that delegate. clearAllTables empties the same three tables that the invalidation tracker
 * watches.
 */
package com.opera.android.freemusic.database;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.SettingsDao;
import unnamed.SongCountryDao;

public final class FreeMusicDatabase_Impl extends FreeMusicDatabase {

    /**
     * Volatile, so a DAO instance stored from one thread is seen by other threads.
     */
    public volatile SongCountryDao songDao;

    public volatile SettingsDao settingsDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no views or shadow tables are mapped, and observers are notified
        // about changes to the three listed tables only.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "songs", "songs_settings", "supported_countries");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below do blocking
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes run in one transaction, so either every table is emptied or, if a
            // statement throws, nothing is committed.
            super.beginTransaction();
            database.execSQL("DELETE FROM `songs`");
            database.execSQL("DELETE FROM `songs_settings`");
            database.execSQL("DELETE FROM `supported_countries`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failure: ends the transaction, forces a full WAL checkpoint, and
            // reclaims file space with VACUUM only when no outer transaction is still open, since
            // SQLite refuses VACUUM inside a transaction.
            super.endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 3 is what existing files are upgraded to, using the migrations registered
        // in getDatabase.
        final RoomOpenHelper schemaHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Creates the version-3 layout directly for a new file; migrations are not run for
                // a fresh database.
                database.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`songId` TEXT NOT NULL, `artistName` TEXT NOT NULL, `artistPictureUrl` TEXT NOT NULL, `songName` TEXT NOT NULL, " +
                        "`durationSeconds` INTEGER NOT NULL, `downloadUrl` TEXT NOT NULL, `genre` TEXT NOT NULL, `songPosition` INTEGER NOT NULL, PRIMARY KEY(`songId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `songs_settings` (`id` INTEGER NOT NULL, `countryCode` TEXT NOT NULL, " +
                    "`lastModified` TEXT NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `supported_countries` (`countryCode` TEXT NOT NULL, " +
                    "`flagImageUrlPath` TEXT NOT NULL, PRIMARY KEY(`countryCode`))");
                // Records the identity hash, the same string given first to RoomOpenHelper below,
                // so a later open can tell whether the stored schema matches.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2c965d1bcff28c80b60a69449377539')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `songs`");
                database.execSQL("DROP TABLE IF EXISTS `songs_settings`");
                database.execSQL("DROP TABLE IF EXISTS `supported_countries`");
                // Each registered callback is only checked for null here; a null entry throws
                // NullPointerException, and no callback is invoked.
                if (FreeMusicDatabase_Impl.this.mCallbacks != null) {
                    int _size = FreeMusicDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (FreeMusicDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (FreeMusicDatabase_Impl.this.mCallbacks != null) {
                    int _size = FreeMusicDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (FreeMusicDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // Stores the open database and starts the invalidation tracker on it before any
                // callback's onOpen runs.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    int _size = callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        FreeMusicDatabase_Impl.this.mCallbacks.get(_i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
                // After migrations, DBUtil.dropFtsSyncTriggers removes FTS sync triggers; none of
                // the tables declared here is an FTS table.
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Checks songs, then songs_settings, then supported_countries, and returns a failure
            // naming the first mismatch with its expected and found layouts; the result is valid
            // only when all three match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                final HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(8);
                // Column arguments are name, SQL type, not-null flag, primary key position (1 for
                // the key column, 0 otherwise), default value and how the column info was created.
                columns.put("songId", new TableInfo.Column("songId", "TEXT", true, 1, null, 1));
                columns.put("artistName", new TableInfo.Column("artistName", "TEXT", true, 0, null, 1));
                columns.put("artistPictureUrl", new TableInfo.Column("artistPictureUrl", "TEXT", true, 0, null, 1));
                columns.put("songName", new TableInfo.Column("songName", "TEXT", true, 0, null, 1));
                columns.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
                columns.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, 1));
                columns.put("genre", new TableInfo.Column("genre", "TEXT", true, 0, null, 1));
                columns.put("songPosition", new TableInfo.Column("songPosition", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSongs = new TableInfo("songs", columns, foreignKeys, indices);
                // TableInfo.read loads the layout on disk; equals compares columns, foreign keys
                // and indices, and the expected foreign keys and indices are empty here.
                final TableInfo _existingSongs = TableInfo.read(database, "songs");
                if (!_infoSongs.equals(_existingSongs)) {
                    return new RoomOpenHelper.ValidationResult(false, "songs(com.opera.android.freemusic.database.SongItem).\n"
                            + " Expected:\n" + _infoSongs + "\n"
                            + " Found:\n" + _existingSongs);
                }
                final HashMap<String, TableInfo.Column> columns1 = new HashMap<String, TableInfo.Column>(3);
                columns1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns1.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
                columns1.put("lastModified", new TableInfo.Column("lastModified", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> foreignKeys1 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> indices1 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSongsSettings = new TableInfo("songs_settings", columns1, foreignKeys1, indices1);
                final TableInfo _existingSongsSettings = TableInfo.read(database, "songs_settings");
                if (!_infoSongsSettings.equals(_existingSongsSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "songs_settings(com.opera.android.freemusic.database.SongsSettingsItem).\n"
                            + " Expected:\n" + _infoSongsSettings + "\n"
                            + " Found:\n" + _existingSongsSettings);
                }
                final HashMap<String, TableInfo.Column> columns2 = new HashMap<String, TableInfo.Column>(2);
                columns2.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 1, null, 1));
                columns2.put("flagImageUrlPath", new TableInfo.Column("flagImageUrlPath", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> foreignKeys2 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> indices2 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSupportedCountries = new TableInfo("supported_countries", columns2, foreignKeys2, indices2);
                final TableInfo _existingSupportedCountries = TableInfo.read(database, "supported_countries");
                if (!_infoSupportedCountries.equals(_existingSupportedCountries)) {
                    return new RoomOpenHelper.ValidationResult(false, "supported_countries(com.opera.android.freemusic.database.SupportedCountry).\n"
                            + " Expected:\n" + _infoSupportedCountries + "\n"
                            + " Found:\n" + _existingSupportedCountries);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a2c965d1bcff28c80b60a69449377539", "fa6a38fd19281f6eb92043057b1af45b");
        final Context context = configuration.context;
        final String name = configuration.name;
        // A null context is rejected before the helper configuration is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration openHelperConfiguration =
                new SupportSQLiteOpenHelper.Configuration(context, name, schemaHelper, false, false);
        // The configuration's factory creates the actual SQLite helper, and schemaHelper receives
        // its create, upgrade and open callbacks.
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }
}
