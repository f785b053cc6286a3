/*
 * Parses the country list JSON from an HTTP response into lowercase country codes paired with flag
 * URLs, plus a lowercase fallback country, and submits a request for that list to a
 * RequestManager. parseCountryList passes each key of supportedCountries, with its object, through
 * parseCountry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryListLoader {
    public final RequestTypes provider;

    public CountryListLoader(RequestTypes provider) {
        this.provider = provider;
    }

    /**
     * A path that begins with a slash gets the fixed host string as a prefix, and any other value,
     * such as a full URL, is kept as it is. Codes are lowercased with Locale.US, so the result
     * does not depend on the device locale.
     */
    public static StringPair4 parseCountry(String countryCode, JSONObject countryJson) throws JSONException {
        String flagUrl = countryJson.getString("flagPath");
        if (flagUrl.startsWith("/")) {
            flagUrl = StringUtils.concatStrings("https://fm.example/", flagUrl);
        }
        return new StringPair4(countryCode.toLowerCase(Locale.US), flagUrl);
    }

    public static CountryList parseCountryList(HttpResponse response) throws HttpError {
        try {
            // Read response data
            byte[] dataBytes = response.getBodyBytes();
            AppUtils2.requireNonNull(dataBytes);
            // Decodes the bytes with the platform default charset.
            String data = new String(dataBytes);

            // Convert to JSON
            JSONObject json = new JSONObject(data);
            JSONObject jsonCountries = json.getJSONObject("supportedCountries");
            List<StringPair4> countries = new ArrayList<>(jsonCountries.length());
            String countryCode;
            for (Iterator<String> it = jsonCountries.keys(); it.hasNext(); ) {
                countryCode = it.next();
                JSONObject countryJson = jsonCountries.getJSONObject(countryCode);
                StringPair4 country = parseCountry(countryCode, countryJson);
                countries.add(country);
            }
            countryCode = json.getString("fallbackCountry").toLowerCase(Locale.US);
            return new CountryList(countries, countryCode);
        } catch (JSONException e) {
            throw new HttpError("Invalid JSON data.");
        }
    }

    public void load(he9 emitter) throws Exception {
        // The provider is cast to RequestManager, so any other RequestTypes implementation fails
        // here with ClassCastException.
        TaskRequest request = new TaskRequest(MiscUtils.getCountriesUrl(), emitter);
        ((RequestManager) this.provider).submit(request);
    }

    public static class CountryList {

        public final List<StringPair4> countries;

        public final String fallbackCountry;

        public CountryList(List<StringPair4> countries, String fallbackCountry) {
            this.countries = countries;
            this.fallbackCountry = fallbackCountry;
        }

    }
}
