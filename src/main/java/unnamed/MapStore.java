/*
 * PairCallback that records each key-value pair in a HashMap; a repeated key overwrites its
 * earlier value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MapStore implements PairCallback {

    public final Map<String, String> values = new HashMap();

    @Override
    public void accept(String key, String value) {
        this.values.put(key, value);
    }
}
