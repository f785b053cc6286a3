package unnamed;

/**
 * The view model bound to an image view's data binding (see {@link AsyncImageViewBinding}).
 */
public class ImageViewModel {
}
