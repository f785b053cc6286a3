package unnamed;

/**
 * Opens the user profile screens for the settings view model.
 */
public interface ProfileNavigator {
}
