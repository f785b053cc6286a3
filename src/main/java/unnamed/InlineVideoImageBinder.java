package unnamed;

/**
 * Binds the thumbnail of an inline video; its image loads once the view reports its size (see
 * {@link ImageSizeListener}).
 */
public class InlineVideoImageBinder {
}
