/*
 * Stores articles in one SQLite table, created on first use, and serves them through the
 * ContentProvider calls. Queries, inserts, updates and deletes all go to that table, whatever the
 * URI. Callers choose rows only through selection arguments. Each write notifies observers of the
 * URI it was given, and query cursors watch that same URI.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the stored articles of the article streams (ArticleCollection) from one table, with the
 * columns the collection reads and writes; rows are selected by stream_id.
 */
public class ArticleContentProvider extends ContentProvider {
    /**
     * The authority is the lowercased class name, and the content URI adds the path /articles to
     * it.
     */
    public static final String AUTHORITY = ArticleContentProvider.class.getName().toLowerCase();
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/articles");
    public static final String TABLE = "articles";
    public static final String[] COLUMNS = {"annotations", "summary", "feed_url", "image_url", "title", "url",
            "date", "article_id", "aggregator_id", "admarvel_distributor_id", "publisher_id",
            "content_source_id", "category_code", "stream_id"};

    public SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens or creates articles.db only when a readable or writable database
        // is first asked for.
        dbHelper = new SQLiteOpenHelper(getContext(), "articles.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Columns other than _id are declared without a type, which SQLite allows: "CREATE
                // TABLE articles (_id TEXT, annotations, summary, ..., stream_id)".
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id TEXT");
                for (String column : COLUMNS) {
                    sql.append(", ").append(column);
                }
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change deletes every stored article and rebuilds an empty table.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI plays no part in choosing rows; the selection and its arguments, for example on
        // stream_id, do all the filtering.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        Context context = getContext();
        if (context != null) {
            // The cursor watches this URI, so notifyChange after a write on the same URI lets
            // holders of the cursor reload.
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // One directory type for every URI, for example vnd.android.cursor.dir/ followed by the
        // authority and ".articles".
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        notifyChange(uri);
        // SQLiteDatabase.insert gives -1 on failure, which becomes null, although observers have
        // still been notified.
        return rowId < 0 ? null : ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    public void notifyChange(Uri uri) {
        // getContext can be null while the provider is not attached to a context, and then no
        // notification is sent.
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
