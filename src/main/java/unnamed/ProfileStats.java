package unnamed;

/**
 * The user profile stats model that the settings view model holds for the profile entries.
 */
public interface ProfileStats {
}
