/*
 * Exposes the newsfeed SQLite cache through the ContentResolver under one authority, with ten
 * single-segment paths such as newsfeed, categories, message and citylist, each backed by one
 * table. Every data operation first turns the Uri into an integer code with matchUri, which throws
 * UnsupportedOperationException for paths not registered in the static matcher. It then turns that
 * code into a table name with getTableName and runs the matching SQLiteDatabase call through the
 * helper created in onCreate. Writes that change rows call notifyChange on the caller's Uri, and
 * query registers its cursor on that same Uri, so readers holding a cursor learn of the change.
 */
package com.opera.android.news.newsfeed.internal.cache;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.CategoryContract;
import unnamed.CityContract;
import unnamed.CommentsContract;
import unnamed.FeedbackReasonsContract;
import unnamed.NewsfeedContract;
import unnamed.NewsfeedDbHelper;
import unnamed.NotificationContracts;

import static unnamed.NotificationContracts.ACTIVE_NOTIFICATION;
import static unnamed.NotificationContracts.LOCAL_PUSH_NOTIFICATION;
import static unnamed.NotificationContracts.NEWS_BAR_NOTIFICATION;
import static unnamed.NotificationContracts.NOTIFICATION;

public class NewsfeedContentProvider extends ContentProvider {
    /**
     * Maps this authority plus one path to a match code below; the literal paths registered here
     * have no id wildcard, so a Uri such as newsfeed/5 does not match.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Root Uri of the same authority the matcher is built with.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.opera.mini.pro.newsfeed/");

    /**
     * Match codes; each one is a switch key in getType, insert, matchUri and getTableName, so
     * adding a table needs an entry in all of them and in the static block.
     */
    private static final int FEEDS = 100;
    private static final int CATEGORIES = 200;
    private static final int NEWS_FEED_IMAGES = 300;
    private static final int NOTIFICATIONS = 400;
    private static final int ACTIVE_NOTIFICATIONS = 500;
    private static final int FEEDBACK_REASONS = 600;
    private static final int LOCAL_PUSH_NOTIFICATIONS = 700;
    private static final int NEWS_BAR_NOTIFICATIONS = 800;
    private static final int COMMENTS = 900;
    private static final int CITIES = 1000;


    /**
     * Set in onCreate; every data method opens its database through it, so none of them works
     * before onCreate has run.
     */
    public NewsfeedDbHelper dbHelper;

    static {
        // With NO_MATCH, match returns -1 for unregistered URIs, which matchUri and getType turn
        // into UnsupportedOperationException.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", "newsfeed", FEEDS);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", "categories", CATEGORIES);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", "newsfeedimgs", NEWS_FEED_IMAGES);
        // Notification paths come from each contract's tableName, while getTableName reads
        // tablePath, so the Uri path and the SQL table are taken from separate fields.
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", NOTIFICATION.tableName, NOTIFICATIONS);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", ACTIVE_NOTIFICATION.tableName, ACTIVE_NOTIFICATIONS);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", "feedback_reasons", FEEDBACK_REASONS);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", LOCAL_PUSH_NOTIFICATION.tableName, LOCAL_PUSH_NOTIFICATIONS);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", NEWS_BAR_NOTIFICATION.tableName, NEWS_BAR_NOTIFICATIONS);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", "message", COMMENTS);
        uriMatcher.addURI("com.opera.mini.pro.newsfeed", "citylist", CITIES);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; the database itself is only opened when a
        // request asks the helper for it.
        dbHelper = new NewsfeedDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Resolved before the database is opened, so an unknown Uri throws without touching
        // storage.
        int uriType = matchUri(uri);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // groupBy and having are null; projection, selection and sortOrder pass straight to
        // SQLite, and a null projection returns every column.
        Cursor c = db.query(getTableName(uriType), projection, selection, selectionArgs, null, null, sortOrder);
        // Make sure that potential listeners are getting notified
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Uses the raw matcher rather than matchUri, so it keeps its own default case for unknown
        // URIs.
        switch (uriMatcher.match(uri)) {
            case FEEDS:
                return "vnd.android.cursor.dir/com.opera.mini.pro.newsfeed/newsfeed";
            case CATEGORIES:
                return "vnd.android.cursor.dir/com.opera.mini.pro.newsfeed/categories";
            case NEWS_FEED_IMAGES:
                return "vnd.android.cursor.dir/com.opera.mini.pro.newsfeed/newsfeedimgs";
            case NOTIFICATIONS:
                return NOTIFICATION.contentType;
            case ACTIVE_NOTIFICATIONS:
                return ACTIVE_NOTIFICATION.contentType;
            case FEEDBACK_REASONS:
                return "vnd.android.cursor.dir/com.opera.mini.pro.newsfeed/feedback_reasons";
            case LOCAL_PUSH_NOTIFICATIONS:
                return LOCAL_PUSH_NOTIFICATION.contentType;
            case NEWS_BAR_NOTIFICATIONS:
                return NEWS_BAR_NOTIFICATION.contentType;
            case COMMENTS:
                // Unlike the other cases this is a bare string rather than a
                // vnd.android.cursor.dir type.
                return "comment_content";
            case CITIES:
                return "vnd.android.cursor.dir/com.opera.mini.pro.newsfeed/citylist";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resultUri;
        int uriType = matchUri(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
        long rowId = db.insert(getTableName(uriType), null, values);
        // Only a positive id builds a result; for example, row id 42 on the categories Uri yields
        // CategoryContract.CONTENT_URI with /42 appended.
        if (rowId > 0) { // Might return -1 if fails
            switch (uriType) {
                case FEEDS:
                    resultUri = ContentUris.withAppendedId(NewsfeedContract.FeedTable.FEED_URI, rowId);
                    break;
                case CATEGORIES:
                    resultUri = ContentUris.withAppendedId(CategoryContract.CONTENT_URI, rowId);
                    break;
                case NEWS_FEED_IMAGES:
                    resultUri = ContentUris.withAppendedId(NewsfeedContract.ImagesTable.IMAGES_URI, rowId);
                    break;
                case NOTIFICATIONS:
                    resultUri = ContentUris.withAppendedId(NOTIFICATION.contentUri, rowId);
                    break;
                case ACTIVE_NOTIFICATIONS:
                    resultUri = ContentUris.withAppendedId(ACTIVE_NOTIFICATION.contentUri, rowId);
                    break;
                case FEEDBACK_REASONS:
                    resultUri = ContentUris.withAppendedId(FeedbackReasonsContract.FEEDBACK_REASONS_URI, rowId);
                    break;
                case LOCAL_PUSH_NOTIFICATIONS:
                    resultUri = ContentUris.withAppendedId(LOCAL_PUSH_NOTIFICATION.contentUri, rowId);
                    break;
                case NEWS_BAR_NOTIFICATIONS:
                    resultUri = ContentUris.withAppendedId(NotificationContracts.NEWS_BAR_NOTIFICATION.contentUri, rowId);
                    break;
                case COMMENTS:
                    resultUri = ContentUris.withAppendedId(CommentsContract.CONTENT_URI, rowId);
                    break;
                case CITIES:
                    resultUri = ContentUris.withAppendedId(CityContract.CONTENT_URI, rowId);
                    break;
                default:
                    throw new UnsupportedOperationException("Unknown id: " + uriType);
            }

            // Notify listeners on this URI about change
            Context context = getContext();
            // Listeners are told about the collection Uri the caller used, not the per-row
            // resultUri returned.
            context.getContentResolver().notifyChange(uri, null);
            return resultUri;
        } else {
            // A failed insert reaches the caller as an unchecked SQLException instead of a null
            // Uri.
            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriType = matchUri(uri);
        // A null selection becomes the SQL expression 1, so the update applies to every row of the
        // table.
        if (selection == null) {
            selection = "1";
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(getTableName(uriType), values, selection, selectionArgs);
        // No notification is sent when nothing matched, so observers are not re-queried for no-op
        // writes.
        if (count != 0) {
            Context context = getContext();
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = selection;
        int uriType = matchUri(uri);
        // Passing 1 instead of null still removes every row but makes delete return how many were
        // removed.
        if (where == null) {
            where = "1";
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(getTableName(uriType), where, selectionArgs);
        if (count != 0) {
            Context context = getContext();
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int uriType = matchUri(uri);
        int inserted = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One transaction covers the batch: inserts that return -1 are skipped and not counted,
        // but an exception from any insert skips setTransactionSuccessful, so endTransaction rolls
        // back every row of the batch.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(getTableName(uriType), null, value) != -1) {
                    inserted++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Context context = getContext();
        // Sent after every batch, even one that inserted nothing; for five values with one failing
        // insert the method returns 4.
        context.getContentResolver().notifyChange(uri, null);
        return inserted;
    }

    /**
     * Narrows the matcher result to the ten known codes and throws UnsupportedOperationException
     * naming the Uri for anything else, so its result can go straight to getTableName.
     */
    public final int matchUri(Uri uri) {
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case FEEDS:
            case CATEGORIES:
            case NEWS_FEED_IMAGES:
            case NOTIFICATIONS:
            case ACTIVE_NOTIFICATIONS:
            case FEEDBACK_REASONS:
            case LOCAL_PUSH_NOTIFICATIONS:
            case NEWS_BAR_NOTIFICATIONS:
            case COMMENTS:
            case CITIES:
                return uriType;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Static, so it needs no provider instance; FEEDS maps to the articles table and COMMENTS to
     * messages, so table names do not always follow the Uri paths.
     */
    public static String getTableName(int uriType) {
        switch (uriType) {
            case FEEDS:
                return "articles";
            case CATEGORIES:
                return "categories";
            case NEWS_FEED_IMAGES:
                return "images";
            case NOTIFICATIONS:
                return NOTIFICATION.tablePath;
            case ACTIVE_NOTIFICATIONS:
                return ACTIVE_NOTIFICATION.tablePath;
            case FEEDBACK_REASONS:
                return "feedback_reasons";
            case LOCAL_PUSH_NOTIFICATIONS:
                return LOCAL_PUSH_NOTIFICATION.tablePath;
            case NEWS_BAR_NOTIFICATIONS:
                return NEWS_BAR_NOTIFICATION.tablePath;
            case COMMENTS:
                return "messages";
            case CITIES:
                return "citylist";
            default:
                throw new UnsupportedOperationException("Unknown id: " + uriType);

        }
    }
}
