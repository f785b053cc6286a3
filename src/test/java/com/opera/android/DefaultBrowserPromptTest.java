/*
 * Starts the main activity, makes the package manager resolve a web page view intent to another
 * browser's activity, then opens the menu, Settings, the default browser row and the prompt's
 * button in turn. It then checks that the activity started last asks the system settings for the
 * app details of that browser's package.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EventBus;

// With another browser the default, the default browser row of Settings slides in the prompt to
// clear its default, whose button opens that browser's app details in the system settings.
@RunWith(RobolectricTestRunner.class)
public class DefaultBrowserPromptTest extends MainActivityJobTest {
    @Test
    public void settingsRowShowsThePromptWhoseButtonOpensTheOtherBrowsersDetails() {
        OperaMainActivity activity = startMainActivity();
        ResolveInfo browser = new ResolveInfo();
        browser.match = 1;
        browser.priority = 1;
        browser.activityInfo = new ActivityInfo();
        // The asserted data string is built from this package name, so the two must match.
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.opera.com/mobile/mini/android")), browser);
        EventBus.post(new OperaMenuOperation());
        // Idling the main looper after each touch runs the posted work that shows the next screen,
        // so findViewById can see its views.
        ShadowLooper.idleMainLooper();
        touch(activity.operaMenu.findViewById(R.id.menu_settings));
        ShadowLooper.idleMainLooper();
        touch(activity.findViewById(R.id.settings_default_browser));
        ShadowLooper.idleMainLooper();

        touch(activity.findViewById(R.id.clear_browser_next_button));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:com.example.browser", started.getDataString());
    }
}
