package unnamed;

/**
 * The ad loaders AppContext hands the ads controller.
 */
public class AdLoaderRegistry {
}
