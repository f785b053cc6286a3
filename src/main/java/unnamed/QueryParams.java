package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The query parameters a request adds to its URL, kept in the order they were added; a repeated
 * key keeps the last value.
 */
public class QueryParams implements PairCallback {

    public final Map<String, String> entries = new LinkedHashMap<>();

    @Override
    public void accept(String key, String value) {
        entries.put(key, value);
    }

    /**
     * The parameters as a query string that starts with the given delimiter ('?' for a URL
     * without a query yet, '&' for one that has one), names and values URL-encoded. A null value
     * gives the name alone.
     */
    public String toQueryString(char firstDelimiter) {
        StringBuilder sb = new StringBuilder();
        char delimiter = firstDelimiter;
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            sb.append(delimiter).append(encode(entry.getKey()));
            if (entry.getValue() != null) {
                sb.append('=').append(encode(entry.getValue()));
            }
            delimiter = '&';
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
