/*
 * Tests CityInfo.fromJson on one accepted object and two refused ones; each refused case throws
 * JSONException instead of returning a value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityInfoTest {

    @Test
    public void readsACityAndRejectsOtherIds() throws JSONException {
        CityInfo city = CityInfo.fromJson(new JSONObject(
                "{\"city_id\":\"city_oslo\",\"display_name\":\"Oslo\",\"logo\":\"l.png\"}"));
        assertEquals("city_oslo", city.cityId);
        // The JSON has no index name, so indexName is an empty string rather than null.
        assertEquals("", city.indexName);
        // The same object with the id "oslo" instead of "city_oslo" is refused.
        assertThrows(JSONException.class, () -> CityInfo.fromJson(new JSONObject(
                "{\"city_id\":\"oslo\",\"display_name\":\"Oslo\",\"logo\":\"l.png\"}")));
        // An empty logo value is refused even when the id is accepted.
        assertThrows(JSONException.class, () -> CityInfo.fromJson(new JSONObject(
                "{\"city_id\":\"city_oslo\",\"display_name\":\"Oslo\",\"logo\":\"\"}")));
    }
}
