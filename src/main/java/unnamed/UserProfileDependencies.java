/*
 * Holds the profile storage and a disk dispatcher. commitTemporaryProfileData saves the temporary
 * name and photo under the permanent keys and updates the in-memory values.
 */
package unnamed;

import android.net.Uri;

public final class UserProfileDependencies {
    public final DiskDispatcher diskDispatcher;
    public final UserProfileStorage userProfileStorage;

    public UserProfileDependencies(UserProfileStorage userProfileStorage, DiskDispatcher diskDispatcher) {
        this.userProfileStorage = userProfileStorage;
        this.diskDispatcher = diskDispatcher;
    }

    /** Saves the name and photo being edited as the profile's own. Main thread only. */
    public final void commitTemporaryProfileData() {
        UserProfileStorage storage = userProfileStorage;
        String name = storage.temporaryUsername();
        Uri photo = storage.temporaryPhoto();
        // apply writes asynchronously. A null photo is written as a null string, which
        // SharedPreferences treats as removing the key.
        storage.prefs.edit()
                .putString(UserProfileStorage.KEY_NAME, name)
                .putString(UserProfileStorage.KEY_PHOTO, photo != null ? photo.toString() : null)
                .apply();
        storage.name.setValue(name);
        storage.photoUri.setValue(photo);
    }
}
