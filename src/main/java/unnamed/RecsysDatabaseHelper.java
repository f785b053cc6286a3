package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind the recsys content provider: the "article" table of recommended articles
 * and the "category" table of news categories (columns as CategoryRepository writes them). It is
 * a cache of what the server sent, so an upgrade starts it afresh.
 */
public class RecsysDatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "recsys.db";
    public static final int VERSION = 1;

    public RecsysDatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE article (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE category (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " category_id TEXT UNIQUE NOT NULL, name TEXT,"
                + " in_list INTEGER NOT NULL DEFAULT 0, checked INTEGER NOT NULL DEFAULT 0,"
                + " position INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS article");
        db.execSQL("DROP TABLE IF EXISTS category");
        onCreate(db);
    }
}
