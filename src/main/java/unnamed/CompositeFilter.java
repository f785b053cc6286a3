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
        // The kind argument is not used: every filter is tried with every MatchKind, and the first
        // match returns true. With no filters, nothing matches.
        for (UrlMatchFilter.MatchKind candidate : UrlMatchFilter.MatchKind.values())
            for (UrlMatchFilter filter : filters)
                if (filter.matches(origin, referer, netloc, path, params, query, candidate))
                    return true;
        return false;
    }
}
