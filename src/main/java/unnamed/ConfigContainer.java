package unnamed;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the results of a fetch operation. Consists of the fetched configs and the associated
 * metadata (the time fetched and the experiments).
 *
 * <p>When created by the builder, doesn't do any validation on the input. When created from a
 * JSON object, does simple format checks on the input and rejects it if formatted incorrectly
 * with a {@link org.json.JSONException}.
 */
public class ConfigContainer {

  /**
   * json is built once in the constructor, so later changes to these public fields are not
   * reflected in toString or equals.
   */
  public JSONObject configs;
  public Date fetchTime;
  public JSONArray experiments;
  public JSONObject json;

  // The date instance for representing the epoch timestamp (Jan 1, 1970) in GMT, to use as the
  // default last fetch time.
  public static final Date EPOCH_DATE = new Date(0);

  /**
   * fetchTime must be non-null. It is stored as epoch milliseconds, so Date(0) is stored as 0.
   */
  public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray experiments)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("configs_key", configs);
    json.put("fetch_time_key", fetchTime.getTime());
    json.put("abt_experiments_key", experiments);
    this.configs = configs;
    this.fetchTime = fetchTime;
    this.experiments = experiments;
    this.json = json;
  }

  /** De-serialize the config container from a JSON object. */
  public static ConfigContainer fromJson(JSONObject json) throws JSONException {

    // All three keys are required; a missing key or wrong type throws JSONException.
    return new ConfigContainer(
        json.getJSONObject("configs_key"),
        new Date(json.getLong("fetch_time_key")),
        json.getJSONArray("abt_experiments_key"));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }

    if (!(o instanceof ConfigContainer)) {
      return false;
    }

    // Equality compares the serialized JSON text, so two containers whose text differs only in key
    // order are not equal.
    ConfigContainer configContainer = (ConfigContainer) o;
    // We only need to compare the serialized string, doesn't matter how we deserialize it.
    return this.json.toString().equals(configContainer.toString());
  }

  @Override
  public int hashCode() {
    return json.toString().hashCode();
  }

  @Override
  public String toString() {
    return json.toString();
  }

  public static class Builder {

    public JSONObject configs;
    public Date fetchTime;
    public JSONArray experiments;

    /**
     * Defaults are empty configs, the epoch as fetch time, and no experiments.
     */
    private Builder() {
      configs = new JSONObject();
      fetchTime = EPOCH_DATE;
      experiments = new JSONArray();
    }

    public ConfigContainer build() throws JSONException {
      return new ConfigContainer(configs, fetchTime, experiments);
    }
  }
}
