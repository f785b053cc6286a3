package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind the newsfeed content provider: one table per provider path, with the
 * columns its readers and writers use. It caches what the server sent, so an upgrade starts it
 * afresh.
 */
public class NewsfeedDbHelper extends SQLiteOpenHelper {
    public static final String NAME = "newsfeed.db";
    public static final int VERSION = 1;

    public static final String[] TABLES = {
            "articles", "images", "categories", "feedback_reasons", "citylist", "messages",
            NotificationContracts.NOTIFICATION.tablePath,
            NotificationContracts.ACTIVE_NOTIFICATION.tablePath,
            NotificationContracts.LOCAL_PUSH_NOTIFICATION.tablePath,
            NotificationContracts.NEWS_BAR_NOTIFICATION.tablePath};

    public NewsfeedDbHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, "articles", "stream_id", StreamItemStore.ARTICLE_COLUMNS);
        createTable(db, "images", "stream_id", StreamItemStore.IMAGE_COLUMNS);
        createTable(db, "categories", null, NewsFeedRepository.CATEGORY_COLUMNS);
        createTable(db, "feedback_reasons", null, NewsFeedRepository.REASON_COLUMNS);
        createTable(db, "citylist", "host", NewsFeedRepository.CITY_COLUMNS);
        createTable(db, "messages", null, NewsFeedRepository.NEWS_COLUMNS);
        for (int i = 6; i < TABLES.length; i++) {
            createTable(db, TABLES[i], null, new String[0]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /** An _id key, the key column the rows are selected by (if any), then the given columns. */
    public static void createTable(SQLiteDatabase db, String table, String keyColumn, String[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        if (keyColumn != null) {
            sql.append(", ").append(keyColumn);
        }
        for (String column : columns) {
            sql.append(", ").append(column);
        }
        db.execSQL(sql.append(")").toString());
    }
}
