package unnamed;

/**
 * The buttons of the Facebook notification bar.
 */
public enum FacebookBarButton {
    FEED,
    FRIENDS,
    MESSAGES,
    NOTIFICATIONS,
    PROFILE,
    SETTINGS
}
