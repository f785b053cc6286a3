/*
 * Checks that the wrapper runs a raw SQL string through query on the SQLiteDatabase it wraps, and
 * that close closes that database.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkSqliteDatabaseTest {

    @Test
    public void runsPlainSqlQueries() throws Exception {
        // SQLiteDatabase.create(null) opens an in-memory database, so the table exists only for
        // this test.
        FrameworkSqliteDatabase db = new FrameworkSqliteDatabase(SQLiteDatabase.create(null));
        db.database.execSQL("CREATE TABLE t (v INTEGER)");
        db.database.execSQL("INSERT INTO t VALUES (4), (38)");
        try (Cursor c = db.query("SELECT SUM(v) FROM t")) {
            assertTrue(c.moveToFirst());
            // SQLite sums 4 and 38 into the single result row, giving 42.
            assertEquals(42, c.getInt(0));
        }
        db.close();
        assertEquals(false, db.database.isOpen());
    }
}
