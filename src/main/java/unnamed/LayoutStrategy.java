package unnamed;

/**
 * Settings of the downloads list that its rows and context menus are built with; the downloads
 * screen hands its own to the adapter.
 */
public interface LayoutStrategy {
}
