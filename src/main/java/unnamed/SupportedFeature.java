package unnamed;

import java.util.Collections;
import java.util.List;

/** The ad features the client declares to the ad servers, each by its key with its values. */
public enum SupportedFeature {
    ;

    public final String key;
    public final List<String> values;

    SupportedFeature(String key, List<String> values) {
        this.key = key;
        this.values = Collections.unmodifiableList(values);
    }
}
