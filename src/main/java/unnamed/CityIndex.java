package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * The cities that a news host offers local news for, in the server's order.
 */
public class CityIndex {
    public final List<CityInfo> cities;

    public CityIndex(List<CityInfo> cities) {
        this.cities = cities;
    }

    /** The city with the given id, or null when the host does not offer it. */
    public CityInfo findCity(String cityId) {
        for (CityInfo city : cities) {
            if (TextUtils.equals(city.cityId, cityId)) {
                return city;
            }
        }
        return null;
    }
}
