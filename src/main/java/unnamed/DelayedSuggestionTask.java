package unnamed;

/**
 * Hands a search suggestion client's finished results for a query to the fetcher that asked.
 */
public class DelayedSuggestionTask implements Runnable {
    public final SearchSuggestionClient client;
    public final SuggestionFetcher fetcher;
    public final String query;
    public final String url;

    public DelayedSuggestionTask(SearchSuggestionClient client, SuggestionFetcher fetcher, String query, String url) {
        this.client = client;
        this.fetcher = fetcher;
        this.query = query;
        this.url = url;
    }

    @Override
    public void run() {
        if (client.results != null) {
            fetcher.deliverResults(query, url, client.results);
        }
    }
}
