package unnamed;

/**
 * The source that feed items and presenters are built with; the start page holder hands it down to
 * the feeds, lists and detail fragments it creates.
 */
public interface PresenterFactory {
}
