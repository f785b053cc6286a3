/*
 * Checks UserProfileStorage over real SharedPreferences under Robolectric. The storage helper
 * clears a "profile" file, writes name, photo and phone into it, and builds the storage over it,
 * so each test starts from exactly those values. The editing test expects the temporary photo to
 * start from the saved photo, and isPhotoChanged to turn true once it differs. The login test
 * expects isLoggedIn to be true only for a stored phone number that parses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileStorageTest {
    private static UserProfileStorage storage(String name, String photo, String phone) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("profile", Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are in place before the constructor reads
        // them. putString with a null value acts as a remove, which leaves that key absent.
        prefs.edit().clear().putString("name", name).putString("photo", photo)
                .putString("phone", phone).commit();
        return new UserProfileStorage(prefs, new Clock(), SystemInfo.getInstance());
    }

    private static Boolean loggedIn(UserProfileStorage storage) {
        // An observer is attached first because a LiveData that derives its value may update only
        // while it has an active observer, and getValue is read after that.
        storage.isLoggedIn.observeForever(v -> { });
        return storage.isLoggedIn.getValue();
    }

    @Test
    public void editingSeedsFromTheSavedProfileAndTracksAPhotoChange() {
        UserProfileStorage storage = storage("Ann", "file:///p/a.jpg", null);
        assertEquals("Ann", storage.currentUsername());
        // Setting the temporary photo to the saved photo does not count as a change. Setting it to
        // null does, and it leaves imageUri null while photoUri keeps the saved file URI.
        storage.setTemporaryPhoto(storage.currentPhoto());
        assertFalse(storage.isPhotoChanged());
        storage.setTemporaryPhoto(null);
        assertTrue(storage.isPhotoChanged());
        assertNull(storage.imageUri.getValue());
        assertEquals(Uri.parse("file:///p/a.jpg"), storage.photoUri.getValue());
    }

    @Test
    public void loggedInOnlyWithAStoredNumberThatParses() {
        // A full international number counts as logged in. A missing number does not, and neither
        // does stored text that fails to parse as a number.
        assertTrue(loggedIn(storage("Ann", null, "+14155552671")));
        assertFalse(loggedIn(storage("Ann", null, null)));
        assertFalse(loggedIn(storage("Ann", null, "not a number")));
    }
}
