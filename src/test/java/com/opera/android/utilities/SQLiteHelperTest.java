/*
 * Exercises SQLiteHelper's rawQuery, with and without typed arguments, and its column readers that
 * return bytes. Each test runs against a fresh in-memory database from db().
 */
package com.opera.android.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {
    static SQLiteDatabase db() {
        // A null path gives an in-memory database that is discarded with its object. The two rows
        // give one row with a blob and one with a NULL blob.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (name TEXT, n INTEGER, b BLOB)");
        db.execSQL("INSERT INTO t VALUES ('a', 1, x'0102'), ('b', 2, NULL)");
        return db;
    }

    @Test
    public void bindsTypedArgumentsAndReadsColumnsAsBytes() {
        // The byte array holds one entry per argument, paired with 1L and "a". Only row 'a'
        // matches both conditions.
        Cursor c = SQLiteHelper.rawQuery(db(), "SELECT name, b, n FROM t WHERE n = ? AND name = ?",
                new byte[] {3, 5}, new Object[] {1L, "a"});
        assertTrue(c.moveToFirst());
        // getString returns the text as bytes, not as a String.
        assertArrayEquals("a".getBytes(), SQLiteHelper.getString(c, 0));
        assertArrayEquals(new byte[] {1, 2}, SQLiteHelper.getBlob(c, 1));
        // A column that holds no blob comes back as its text.
        assertArrayEquals("1".getBytes(), SQLiteHelper.getBlob(c, 2));
        assertFalse(c.moveToNext());
    }

    @Test
    public void nullColumnsAndUntypedQueries() {
        // Passing null for both the argument types and the values runs the SQL as written, with
        // nothing bound.
        Cursor c = SQLiteHelper.rawQuery(db(), "SELECT b FROM t WHERE name = 'b'", null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The NULL blob of row 'b' comes back as null from both readers, not as empty bytes.
        assertNull(SQLiteHelper.getBlob(c, 0));
        assertNull(SQLiteHelper.getString(c, 0));
    }
}
