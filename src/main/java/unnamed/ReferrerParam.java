package unnamed;

/**
 * The campaign parameters of an install referrer ("utm_source=...&utm_campaign=..."), each with
 * its query key.
 */
public enum ReferrerParam {
    SOURCE("utm_source"),
    MEDIUM("utm_medium"),
    CAMPAIGN("utm_campaign"),
    TERM("utm_term"),
    CONTENT("utm_content");

    public final String key;

    ReferrerParam(String key) {
        this.key = key;
    }
}
