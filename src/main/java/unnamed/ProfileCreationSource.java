package unnamed;

/**
 * Where a user profile was created from; the profile stats count each kind under its own key.
 */
public abstract class ProfileCreationSource {

    public static final class Primary extends ProfileCreationSource {
    }

    public static final class Secondary extends ProfileCreationSource {
    }

    public static final class Default extends ProfileCreationSource {
    }

    public static final class Other extends ProfileCreationSource {
    }
}
