package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The free music service's list of countries (GET countries): each with its code, the path of its
 * flag image (relative to the service's base URL) and whether it is the default country.
 */
public final class CountriesResponse {
    @SerializedName("countries")
    public List<Entry> countries;

    public static final class Entry {
        @SerializedName("code")
        public String code;

        @SerializedName("flagPath")
        public String flagPath;

        @SerializedName("isDefault")
        public boolean isDefault;
    }
}
