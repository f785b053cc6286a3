/*
 * Feeds ContactReader a MatrixCursor of data rows grouped by contact id. It checks that
 * readContact consumes one contact's run of rows and leaves the cursor on the first row of the
 * next contact. It then checks that Contact.toJson writes only the filled fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactReaderTest {

    @Test
    public void readsOneContactPerRunOfRows() throws Exception {
        // The cursor takes the reader's own column list, so each row gives its five values in
        // PROJECTION's order.
        MatrixCursor cursor = new MatrixCursor(ContactReader.PROJECTION);
        cursor.addRow(new Object[] {1L, "vnd.android.cursor.item/name", "Ann Lee", "Ann", "Lee"});
        cursor.addRow(new Object[] {1L, "vnd.android.cursor.item/phone_v2", "555", null, null});
        cursor.addRow(new Object[] {1L, "vnd.android.cursor.item/photo", "x", null, null});
        cursor.addRow(new Object[] {1L, "vnd.android.cursor.item/email_v2", "", null, null});
        cursor.addRow(new Object[] {2L, "vnd.android.cursor.item/phone_v2", "777", null, null});
        cursor.moveToFirst();
        ContactReader reader = new ContactReader(RuntimeEnvironment.getApplication());

        Contact first = reader.readContact(cursor);
        // The four rows of contact 1 are read, which leaves the cursor at row 4, the first row of
        // contact 2.
        assertEquals(4, cursor.getPosition());
        Contact second = reader.readContact(cursor);
        assertEquals(2L, second.mId);

        // Only the first contact is serialized, and its object sits in the array under "c".
        JSONObject json = new JSONObject(Contact.toJson(List.of(first)))
                .getJSONArray("c").getJSONObject(0);
        assertEquals("[\"Ann Lee\"]", json.getJSONArray("i").toString());
        assertEquals("[\"Ann\",\"Lee\"]", json.getJSONArray("j").toString());
        assertEquals("[\"555\"]", json.getJSONArray("s").toString());
        // There are exactly three keys: the photo row and the empty email row add nothing to the
        // JSON.
        assertEquals(3, json.length());
    }
}
