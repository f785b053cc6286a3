package unnamed;

/**
 * What a page list is asked to do; handlers dispatch on the order of the constants.
 */
public enum ListAction {
    /** Reload the page's content. */
    Refresh,
    /** Go back to the first item. */
    ScrollToTop,
    /** Stop a running fling or scroll. */
    StopScroll
}
