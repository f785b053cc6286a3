package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityIndexTest {

    @Test
    public void findsCityById() {
        CityInfo oslo = new CityInfo("city_oslo", "o", "Oslo", "logo");
        CityIndex index = new CityIndex(Arrays.asList(new CityInfo("city_rome", "r", "Rome", "l"), oslo));
        assertSame(oslo, index.findCity("city_oslo"));
        assertNull(index.findCity("city_paris"));
    }
}
