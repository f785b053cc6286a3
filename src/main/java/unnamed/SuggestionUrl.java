package unnamed;

/**
 * Where a search engine serves its query suggestions: the URL template that the typed text is
 * put into.
 */
public class SuggestionUrl {
    public final String url;

    public SuggestionUrl(String url) {
        this.url = url;
    }
}
