package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The base URLs that trackers register before sending to them.
 */
public class UrlRegistry {
    public static final Set<String> urls = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void register(String url) {
        urls.add(url);
    }
}
