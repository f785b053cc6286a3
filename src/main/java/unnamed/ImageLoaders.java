package unnamed;

/**
 * The image loaders the app hands out; DEFAULT is the one used unless another was set.
 */
public final class ImageLoaders {
    public static final ImageLoader DEFAULT = new ImageLoader();

    private ImageLoaders() {
    }
}
