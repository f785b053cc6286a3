package unnamed;

/**
 * Makes the views of the downloads list; the downloads screen hands its own to the list manager
 * (ItemActions) beside its LayoutStrategy.
 */
public interface DownloadsViewFactory {
}
