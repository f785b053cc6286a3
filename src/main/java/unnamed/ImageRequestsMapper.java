package unnamed;

/**
 * Hands the image requests collected for an article on as the list to flatten, so the images are
 * downloaded one request at a time.
 */
public final class ImageRequestsMapper implements ApplyFunction<Iterable<?>, Iterable<?>> {
    public static final ImageRequestsMapper INSTANCE = new ImageRequestsMapper();

    private ImageRequestsMapper() {
    }

    @Override
    public Iterable<?> apply(Iterable<?> requests) {
        return requests;
    }
}
