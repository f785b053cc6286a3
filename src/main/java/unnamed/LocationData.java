package unnamed;

import java.util.Collections;
import java.util.List;

public class LocationData {

    public final String id;

    public final String title;

    public final String url;

    public final List<String> cityNames;

    public final String logoUrl;

    public final int count;

    /**
     * The second string is the suggestion's url. The city list is wrapped as read-only, so changes
     * through this object fail.
     */
    public LocationData(final String source, final String type, final String text, final List<String> cities, final String logoUrl, final int count) {
        this.id = source;
        this.title = text;
        this.url = type;
        this.cityNames = Collections.unmodifiableList(cities);
        this.logoUrl = logoUrl;
        this.count = count;
    }
}
