/*
 * Defines the Room database that holds one table, offline_articles, at schema version 1.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, migrates and validates
 * that table, then passes it to the SupportSQLiteOpenHelper factory from the configuration.
 * createInvalidationTracker lets observers learn of writes to the table, and clearAllTables
 * empties it. The schema check compares the table on disk with the expected columns and indexes,
 * so a mismatch is reported instead of being used.
 */
package com.opera.android.news.offline.database_room;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.OfflineNewsDao;

@SuppressWarnings("unchecked")
public final class OfflineNewsDatabase_Impl extends OfflineNewsDatabase {
  /**
   * Volatile, so a value written by one thread is visible to reads on other threads.
   */
  public volatile OfflineNewsDao offlineNewsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1; the first hash string passed after it is the same one
    // written into room_master_table below.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only detailImagePath and newsId may be NULL, and itemId auto-increments; inserting a row
        // that leaves any other column unset fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_articles` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `host` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `imageWebPath` TEXT NOT NULL, `detailImagePath` TEXT, `contentPath` TEXT NOT NULL, `articleType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `transcoded` INTEGER NOT NULL, `readed` INTEGER NOT NULL, `newsId` TEXT, `newsEntryId` TEXT NOT NULL)");
        // The unique index lets no two rows share a url; the contentPath index below is not
        // unique.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_articles_url` ON `offline_articles` (`url`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_articles_contentPath` ON `offline_articles` (`contentPath`)");
        // Stores the schema's identity hash so a later open can tell whether the file on disk
        // matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6198ebc54ffbf569ad0a81c15deb052c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `offline_articles`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks must not be null.
            if (mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks must not be null.
            if (mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking is set up before any callback's onOpen
        // runs, so a callback that queries or observes the table gets a ready instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After a migration the identity hash is written again, so the next open recognises the
        // migrated file as this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6198ebc54ffbf569ad0a81c15deb052c')");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns: each gives its name, SQL type, whether it is NOT NULL, and its
        // primary-key position; only itemId has a nonzero position (1).
        final HashMap<String, TableInfo.Column> _columnsOfflineArticles = new HashMap<String, TableInfo.Column>(14);
        _columnsOfflineArticles.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, 1));
        _columnsOfflineArticles.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsOfflineArticles.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, 1));
        _columnsOfflineArticles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsOfflineArticles.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsOfflineArticles.put("imageWebPath", new TableInfo.Column("imageWebPath", "TEXT", true, 0, null, 1));
        _columnsOfflineArticles.put("detailImagePath", new TableInfo.Column("detailImagePath", "TEXT", false, 0, null, 1));
        _columnsOfflineArticles.put("contentPath", new TableInfo.Column("contentPath", "TEXT", true, 0, null, 1));
        _columnsOfflineArticles.put("articleType", new TableInfo.Column("articleType", "TEXT", true, 0, null, 1));
        _columnsOfflineArticles.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
        _columnsOfflineArticles.put("transcoded", new TableInfo.Column("transcoded", "INTEGER", true, 0, null, 1));
        _columnsOfflineArticles.put("readed", new TableInfo.Column("readed", "INTEGER", true, 0, null, 1));
        _columnsOfflineArticles.put("newsId", new TableInfo.Column("newsId", "TEXT", false, 0, null, 1));
        _columnsOfflineArticles.put("newsEntryId", new TableInfo.Column("newsEntryId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineArticles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineArticles = new HashSet<TableInfo.Index>(2);
        _indicesOfflineArticles.add(new TableInfo.Index("index_offline_articles_url", true, Arrays.asList("url")));
        _indicesOfflineArticles.add(new TableInfo.Index("index_offline_articles_contentPath", false, Arrays.asList("contentPath")));
        final TableInfo _infoOfflineArticles = new TableInfo("offline_articles", _columnsOfflineArticles, _foreignKeysOfflineArticles, _indicesOfflineArticles);
        // If the table on disk has different columns, foreign keys or indexes, validation fails
        // and the message contains both descriptions.
        final TableInfo _existingOfflineArticles = TableInfo.read(_db, "offline_articles");
        if (! _infoOfflineArticles.equals(_existingOfflineArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_articles(com.opera.android.news.offline.database_room.OfflineNewsItem).\n"
                  + " Expected:\n" + _infoOfflineArticles + "\n"
                  + " Found:\n" + _existingOfflineArticles);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6198ebc54ffbf569ad0a81c15deb052c", "72fdc2689634f53ae3ff919d332439ed");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The configuration must supply a context. The helper itself comes from the configured
    // factory, with the RoomOpenHelper as its callback.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openHelper, false, false);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views, so the tracker watches only
    // offline_articles.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offline_articles");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, because the delete, checkpoint and VACUUM below all do
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in the finally block closes the transaction even if the delete throws.
      // Changes are committed only if setTransactionSuccessful was reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offline_articles`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending pages back to the main file. VACUUM then shrinks the
      // file, but it is skipped while an outer transaction is still open, because SQLite cannot
      // vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
