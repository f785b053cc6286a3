/*
 * Holds the SharedPreferences for the welcome message; the constructor rejects a null instance
 * with a Kotlin parameter check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

public final class WelcomeMessageStore {

    public final SharedPreferences welcomeMessagePrefs;

    public WelcomeMessageStore(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "welcomeMessagePrefs");

        welcomeMessagePrefs = sharedPreferences;
    }
}
