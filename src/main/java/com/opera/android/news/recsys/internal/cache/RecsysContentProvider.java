/*
 * Exposes two SQLite tables through a content provider: URIs with path "recommendation" map to the
 * "article" table and URIs with path "category" map to the "category" table. Each operation
 * matches the URI with URI_MATCHER, turns the match code into a table name with getTableName, and
 * runs the matching SQLiteDatabase call through dbHelper. onCreate sets dbHelper, so it must run
 * before any other method. Writes that change rows call notifyChange on the request URI, and query
 * registers that same URI on the returned cursor, so open cursors are told about later inserts,
 * updates and deletes.
 */
package com.opera.android.news.recsys.internal.cache;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.RecsysCategoryColumns;
import unnamed.RecsysDatabaseHelper;
import unnamed.RecsysRecommendationColumns;

public class RecsysContentProvider extends ContentProvider {

    public static final String AUTHORIZATION = "com.opera.mini.pro.recsys";
    public static final int ID_USER_RECOMMENDATIONS = 100;
    public static final int ID_CATEGORY_RECOMMENDATIONS = 200;
    public static final Uri CONTENT_URI = Uri.parse("content://com.opera.mini.pro.recsys/");

    /**
     * Only the exact paths "recommendation" and "category" under AUTHORIZATION match. Any other
     * URI, including one with a row id appended, yields NO_MATCH, which every operation treats as
     * unknown.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORIZATION, "recommendation", ID_USER_RECOMMENDATIONS);
        URI_MATCHER.addURI(AUTHORIZATION, "category", ID_CATEGORY_RECOMMENDATIONS);
    }

    /**
     * Throws for any code other than the two match codes, so callers must match the URI before
     * calling this.
     */
    public static String getTableName(int id) {
        switch (id) {
          case ID_USER_RECOMMENDATIONS:
            return "article";
          case ID_CATEGORY_RECOMMENDATIONS:
            return "category";
          default:
            throw new UnsupportedOperationException("Unknown id: " + id);
        }
    }

    public RecsysDatabaseHelper dbHelper;

    /**
     * Inserts all values in one transaction and returns how many rows were written.
     * SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so a bad row is
     * skipped and the other rows are still committed. For example, three values of which one fails
     * give a return of 2, with two rows stored.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int matched = URI_MATCHER.match(uri);
        switch (matched) {
            case ID_USER_RECOMMENDATIONS:
            case ID_CATEGORY_RECOMMENDATIONS:
                int numInserted = 0;

                database.beginTransaction();
                try {
                    String table = getTableName(matched);
                    for (ContentValues value : values) {
                        long _id = database.insert(table, null, value);
                        if (_id != -1) {
                            ++numInserted;
                        }
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Observers are notified even when numInserted is 0.
                getContext().getContentResolver().notifyChange(uri, null);
                return numInserted;
            default:
                // The base ContentProvider implementation calls insert once per value, and insert
                // here throws for an unmatched URI.
                return super.bulkInsert(uri, values);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // With a null selection, the where clause "1" matches every row. The whole table is
        // cleared, and the real count of deleted rows is returned.
        if (selection == null) {
            selection = "1";
        }
        int matched = URI_MATCHER.match(uri);
        switch (matched) {
            case ID_USER_RECOMMENDATIONS:
            case ID_CATEGORY_RECOMMENDATIONS:
                String table = getTableName(matched);
                int result = database.delete(table, selection, selectionArgs);
                // Notifies observers only when at least one row was removed.
                if (result != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Both tables are reported as multi-row directory MIME types under this authority, because no
     * single-row URI is matched.
     */
    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case ID_USER_RECOMMENDATIONS:
                return "vnd.android.cursor.dir/"
                        + AUTHORIZATION + "/recommendation";
            case ID_CATEGORY_RECOMMENDATIONS:
                return "vnd.android.cursor.dir/"
                        + AUTHORIZATION + "/category";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        int matched = URI_MATCHER.match(uri);
        switch (matched) {
            case ID_USER_RECOMMENDATIONS:
            case ID_CATEGORY_RECOMMENDATIONS:
                long id = database.insert(getTableName(matched), null, values);
                // SQLite row ids start at 1, so an id of 0 or below, including the -1 failure
                // value, is raised as SQLException. A good id is appended to the table's base URI:
                // for example, id 42 gives RECOMMENDATION_URI with "/42" appended.
                if (id > 0) {
                    Uri result;
                    switch (matched) {
                        case ID_USER_RECOMMENDATIONS:
                            result = ContentUris.withAppendedId(
                                    RecsysRecommendationColumns.RECOMMENDATION_URI, id);
                            break;
                        case ID_CATEGORY_RECOMMENDATIONS:
                            result = ContentUris.withAppendedId(
                                    RecsysCategoryColumns.CATEGORY_URI, id);
                            break;
                        default:
                            throw new UnsupportedOperationException("Unknown id: " + matched);
                    }
                    getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Only builds the helper; each operation asks dbHelper for a database when it starts.
     * Returning true reports that the provider loaded.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new RecsysDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int matched = URI_MATCHER.match(uri);
        switch (matched) {
            case ID_USER_RECOMMENDATIONS:
            case ID_CATEGORY_RECOMMENDATIONS:
                // Only query uses a readable database; every other operation opens the writable
                // one.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor c = db.query(getTableName(matched), projection, selection, selectionArgs,
                        null, null, sortOrder);
                // Ties the cursor to the request URI, so the notifyChange calls in bulkInsert,
                // insert, delete and update reach it.
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

  @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Same null-selection rule as delete: "1" makes the update apply to every row, and the
        // count of changed rows is returned.
        if (selection == null) {
            selection = "1";
        }
        int matched = URI_MATCHER.match(uri);
        switch (matched) {
            case ID_USER_RECOMMENDATIONS:
            case ID_CATEGORY_RECOMMENDATIONS:
                String table = getTableName(matched);
                int result = database.update(table, values, selection, selectionArgs);
                if (result != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
}
