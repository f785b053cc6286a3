/*
 * Process-wide cache of Lottie compositions keyed by string, created with a capacity of 20.
 */
package unnamed;

public class CompositionCache {
    public final LruCacheCompat<String, LottieComposition> cache = new LruCacheCompat<>(20);
    public static final CompositionCache INSTANCE = new CompositionCache();
}
