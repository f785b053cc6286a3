package unnamed;

/**
 * The downloads screen's own view factory, made when the screen is created.
 */
public class DefaultDownloadsViewFactory implements DownloadsViewFactory {
}
