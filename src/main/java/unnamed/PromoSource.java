package unnamed;

/**
 * Where a promo screen was opened from.
 */
public final class PromoSource {
    public enum Source {
        SETTINGS
    }
}
