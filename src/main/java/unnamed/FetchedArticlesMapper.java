package unnamed;

/**
 * Hands each fetched batch of articles on as the list to flatten, so the chain continues with
 * one article at a time.
 */
public final class FetchedArticlesMapper implements ApplyFunction<Iterable<?>, Iterable<?>> {
    public static final FetchedArticlesMapper INSTANCE = new FetchedArticlesMapper();

    private FetchedArticlesMapper() {
    }

    @Override
    public Iterable<?> apply(Iterable<?> articles) {
        return articles;
    }
}
