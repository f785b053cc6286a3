package unnamed;

/**
 * Holds the profile storage and disk dispatcher passed in; both references are final.
 */
public final class UserProfileDependencies {
    public final DiskDispatcher diskDispatcher;
    public final UserProfileStorage userProfileStorage;

    public UserProfileDependencies(UserProfileStorage userProfileStorage, DiskDispatcher diskDispatcher) {
        this.userProfileStorage = userProfileStorage;
        this.diskDispatcher = diskDispatcher;
    }
}
