package unnamed;

/**
 * Where a web snap was started from; the web snap stats count each source under its own key.
 */
public enum WebSnapSource {
    THREE_DOT_MENU
}
