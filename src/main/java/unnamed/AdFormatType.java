/*
 * Three ad formats, each pairing a lowercase key with a fixed token list wrapped unmodifiable, so
 * adding to tokens throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum AdFormatType {
    CACHE("cache", Collections.unmodifiableList(Arrays.asList("v1"))),
    VIDEO("video", Collections.unmodifiableList(Arrays.asList("novast"))),
    DISPLAY("display", Collections.unmodifiableList(Arrays.asList("mrect", "mraid2")));
    
    public String key;
    public List<String> tokens;

    private AdFormatType(String key, List<String> tokens) {
        this.key = key;
        this.tokens = tokens;
    }
}
