/*
 * Declares what a pending navigation exposes: icon, title, URL, progress and a navigation source,
 * two string checks, a reset, and an empty nested state type.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.opera.android.browser.Browser;

public interface PendingNavigation {

    Drawable getIcon();

    PendingNavigationState getCallback();

    CharSequence getTitle();

    float getProgress();

    Browser.NavigationSource getSecurityState();

    boolean isTitleMatch(String input);

    void reset();

    boolean isUrlAllowed(String url);

    String getUrl();


    public static interface PendingNavigationState {
    }
}
