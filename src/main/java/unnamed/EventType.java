package unnamed;

/**
 * Kinds of event that the click tracking reports, in the order of their codes 0 to 9 (see
 * {@link EventTypeChecker}).
 */
public enum EventType {
    UNKNOWN,
    INIT,
    QUERY,
    TOUCH,
    CLICK,
    URL_CHECK,
    FIRST_QUERY,
    URL_CHANGE,
    JS_MESSAGE,
    UPDATE_CLICK_URL
}
