/*
 * Uses an in-memory Room LocalDatabase to check CountryDao. Inserting a country whose code is
 * already stored replaces that row, getAll lists each code once, and getByCode gives null for an
 * unknown code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryDaoTest {
    @Test
    public void storedCountriesAreListedAndFoundByCode() {
        LocalDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase.class)
                .allowMainThreadQueries().build();
        CountryDao dao = db.countryDao();
        dao.insertAll(Arrays.asList(new Country("NG", "flags/ng.png", false), new Country("KE", "flags/ke.png", true)));
        // Inserting "NG" again keeps the count at 2, and the newer flag path replaces the old one.
        dao.insertAll(Arrays.asList(new Country("NG", "flags/ng2.png", false)));

        assertEquals(2, dao.getAll().size());
        assertEquals("flags/ng2.png", dao.getByCode("NG").flagPath);
        assertNull(dao.getByCode("GH"));
        db.close();
    }
}
