package unnamed;

/**
 * A filter over request urls (the compression proxy's filter), asked per kind of match.
 */
public interface UrlMatchFilter {
    boolean matches(String origin, String referer, String netloc, long path,
                    String params, String query, MatchKind kind);

    enum MatchKind {
        BLOCK, ALLOW
    }
}
