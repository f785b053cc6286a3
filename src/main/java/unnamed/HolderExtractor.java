/*
 * Stateless Mapper singleton that casts its input to ExpiringItem and returns that item's config
 * as a Holder.
 */
package unnamed;

public final class HolderExtractor implements Mapper {
    public static final HolderExtractor INSTANCE = new HolderExtractor();

    private HolderExtractor() {}

    @Override
    public final Object apply(Object expiringItem) {
        return (Holder) ((ExpiringItem) expiringItem).config;
    }
}
