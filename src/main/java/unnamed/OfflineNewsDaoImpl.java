/*
 * Writes article rows into the offline_articles table through Room. The insertion adapter prepares
 * one INSERT OR REPLACE statement and binds each entry's fields to its fourteen columns.
 * insertArticles runs that statement for the whole list inside a single transaction.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * The offline_articles table access of the offline news database: inserts articles, replacing a
 * stored article with the same url.
 */
public final class OfflineNewsDaoImpl implements OfflineNewsDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ArticleEntry> insertionAdapter;

    public OfflineNewsDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        insertionAdapter = new EntityInsertionAdapter<ArticleEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an itemId of 0 into NULL, so SQLite chooses the key instead
                // of storing 0. OR REPLACE deletes any row the new one conflicts with before
                // inserting it.
                return "INSERT OR REPLACE INTO `offline_articles` (`itemId`,`url`,`host`,`title`,`timestamp`,"
                        + "`imageWebPath`,`detailImagePath`,`contentPath`,`articleType`,`categoryId`,"
                        + "`transcoded`,`readed`,`newsId`,`newsEntryId`) "
                        + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ArticleEntry entry) {
                // Indexes start at 1 and follow the column order of createQuery. Reordering one
                // side without the other stores fields in the wrong columns.
                statement.bindLong(1, entry.itemId);
                bindString(statement, 2, entry.url);
                bindString(statement, 3, entry.host);
                bindString(statement, 4, entry.title);
                statement.bindLong(5, entry.timestamp);
                bindString(statement, 6, entry.imageWebPath);
                bindString(statement, 7, entry.detailImagePath);
                bindString(statement, 8, entry.contentPath);
                bindString(statement, 9, entry.articleType);
                bindString(statement, 10, entry.categoryId);
                // Booleans are stored as 1 or 0, since SQLite has no boolean type.
                statement.bindLong(11, entry.transcoded ? 1 : 0);
                statement.bindLong(12, entry.readed ? 1 : 0);
                bindString(statement, 13, entry.newsId);
                bindString(statement, 14, entry.newsEntryId);
            }
        };
    }

    /**
     * A null string is bound as SQL NULL through bindNull instead of being passed to bindString.
     */
    static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** All entries are inserted in one transaction: either all are stored or none. */
    @Override
    public void insertArticles(List<ArticleEntry> entries) {
        // Room's check that this blocking transaction is not being started inside a suspending
        // one.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(entries);
            // Without this mark, endTransaction rolls back. A failure partway through insert
            // therefore leaves none of the entries stored.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
