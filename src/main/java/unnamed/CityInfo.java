/*
 * Builds a validated city entry from a JSON object: the city id, display name and logo must all be
 * present and non-empty, and the index name is optional.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo {
  public final String cityId;
  public final String displayName;
  public final String indexName;

  public final String logo;

  public CityInfo(String cityId, String indexName, String displayName, String logo) {
    this.cityId = cityId;
    this.indexName = indexName;
    this.displayName = displayName;
    this.logo = logo;
  }

  /**
   * Fields are checked in a fixed order: id, then display name, then logo. The first one that
   * fails throws a JSONException naming that field, and getString also throws if a key is absent.
   */
  public static CityInfo fromJson(JSONObject jSONObject) throws JSONException {
    String cityId = jSONObject.getString("city_id");
    // The id must also pass FeedSection.isCityId, not just be non-empty.
    if (!TextUtils.isEmpty(cityId) && FeedSection.isCityId(cityId)) {
      String displayName = jSONObject.getString("display_name");
      if (!TextUtils.isEmpty(displayName)) {
        String logo = jSONObject.getString("logo");
        if (!TextUtils.isEmpty(logo)) {
          // index_name is read with optString, so a missing key does not throw.
          return new CityInfo(cityId, jSONObject.optString("index_name"), displayName, logo);
        }
        throw new JSONException("invalid logo");
      }
      throw new JSONException("invalid display name");
    }
    throw new JSONException("invalid city id");
  }
}
