package unnamed;

/**
 * The loader settings an image transform was made with; compared and hashed by identity.
 */
public class ImageLoaderConfig {
}
