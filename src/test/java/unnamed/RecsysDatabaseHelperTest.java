/*
 * Creates the category table through the database helper and checks that category_id is unique and
 * that columns left out get their defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecsysDatabaseHelperTest {

    @Test
    public void categoryTableTakesOneRowPerCategoryId() {
        SQLiteDatabase db = new RecsysDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("category_id", "sports");
        values.put("name", "Sports");
        values.put("checked", 1);
        db.insert("category", null, values);
        // The same category_id a second time breaks the constraint, and insert reports this with
        // -1 instead of throwing.
        assertEquals(-1, db.insert("category", null, values));

        try (Cursor cursor = db.query("category", new String[] {"name", "in_list", "checked", "position"},
                null, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Sports", cursor.getString(0));
            // in_list was not set, so its stored default of 0 is read.
            assertEquals(0, cursor.getInt(1));
            // checked keeps the 1 given on insert.
            assertEquals(1, cursor.getInt(2));
        }
    }
}
