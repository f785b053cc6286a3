package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter that combines multiple filters
 * by using logical "or" as composition operator.
 */
public class CompositeFilter implements UrlMatchFilter {
    public final List<UrlMatchFilter> filters = new ArrayList<>();

    @Override
    public boolean matches(
            String origin, String referer, String netloc, long path,
            String params, String query, UrlMatchFilter.MatchKind kind) {
        MainThread.init();
        // Every filter is tried with the requested kind, and the first match returns true. With
        // no filters, nothing matches.
        for (UrlMatchFilter filter : filters)
            if (filter.matches(origin, referer, netloc, path, params, query, kind))
                return true;
        return false;
    }
}
