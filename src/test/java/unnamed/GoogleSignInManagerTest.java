/*
 * Checks that GoogleSignInManager treats an unparsable saved account as none. It also checks that
 * getInstance returns the same manager on repeated calls and that clearStorage removes the stored
 * default account entry.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInManagerTest {

    @Test
    public void unreadableSavedAccountCountsAsNoneAndClearWipesStorage() {
        Context context = RuntimeEnvironment.getApplication();
        SignInStorage storage = SignInStorage.getInstance(context);
        // A default account id points to an account entry whose text is not valid JSON. commit
        // writes synchronously, before the manager is first obtained.
        storage.preferences.edit()
                .putString(SignInStorage.KEY_DEFAULT_ACCOUNT, "42")
                .putString(SignInStorage.KEY_ACCOUNT + ":42", "{not json")
                .commit();
        GoogleSignInManager manager = GoogleSignInManager.getInstance(context);
        assertSame(manager, GoogleSignInManager.getInstance(context));
        // The unparsable entry yields no account and no options instead of an exception.
        assertNull(manager.account);
        assertNull(manager.options);

        manager.clearStorage();
        // Idling the main looper lets any work queued on it run before the preference is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(storage.preferences.contains(SignInStorage.KEY_DEFAULT_ACCOUNT));
    }
}
