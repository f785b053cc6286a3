package com.opera.android.app_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.opera.android.AddToSpeedDialOperation;
import com.opera.android.MainActivityJobTest;
import com.opera.android.MiniActivity;
import com.opera.android.qr.QrScanView;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.android.Browser;
import com.opera.mini.pro.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.EventBus;
import unnamed.OnboardingActivity;
import unnamed.PreferenceStore2;

// The home-screen widget: once placed, the system's update reaches the provider, whose onUpdate
// enqueues the update worker on the WorkManager that the program's start set up; the worker runs and
// fills in the widget with the search bar and the user's speed dial favorites; its taps open the program.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchAndFavoritesWidgetTest.WidgetHost.class)
public class SearchAndFavoritesWidgetTest extends MainActivityJobTest {
    // The home screen as the widget's host: Robolectric's shadow applies a whole update to the placed
    // widget's view, and this applies a partial one too, over what the view shows.
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    @Test
    public void placedWidgetIsFilledByItsUpdateWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        startMainActivity();
        // a speed dial the user adds (the add-to-speed-dial screen posts this, the main activity's router adds it)
        EventBus.post(new AddToSpeedDialOperation("https://example.org/dial", "Kept dial",
                AddToSpeedDialOperation.SpeedDialTarget.ADD_FAVORITE_FRAGMENT));
        ShadowLooper.idleMainLooper();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        View widget = placeWidget(7);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.search_bar).getVisibility());
        assertNotNull(((ImageView) widget.findViewById(R.id.barcode)).getDrawable());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.favorites).getVisibility());
        // the favorites loaded once the native favorites are: the speed dial's entries, the one added among them
        // (earlier tests in this sandbox may have added others)
        ViewGroup favorites = widget.findViewById(R.id.favorites);
        for (int i = 0; i < 500 && !shows(favorites, "Kept dial"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            widget = shadowOf(manager).getViewFor(7);
            favorites = widget.findViewById(R.id.favorites);
        }
        assertTrue(shows(favorites, "Kept dial"));

        // a tap on the search bar opens the program with the search
        widget.findViewById(R.id.search_bar).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Browser.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.opera.android.action.SHOW_UI", opened.getAction());
        assertEquals(12, opened.getIntExtra("com.opera.android.extra.SHOW_UI_ID", 0));
    }

    // The home screen places the widget and the system asks its provider for an update; the update
    // worker fills it.
    private static View placeWidget(int id) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, SearchAndFavoritesWidgetProvider.class);
        shadowOf(manager).bindAppWidgetId(id, provider);
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));

        WorkInfo.State state = null;
        for (int i = 0; i < 500 && (state == null || !state.isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork("SearchAndFavoritesWidgetUpdateWorker").get();
            state = infos.isEmpty() ? null : infos.get(0).getState();
            Thread.sleep(20);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        return shadowOf(manager).getViewFor(id);
    }

    // The widget's buttons, tapped over a web page, reach the running main activity through the
    // launcher (for a user past the onboarding): the search bar focuses the address field, the
    // barcode button opens the QR scanner (on a device with a camera), more favorites the speed dial.
    @Test
    public void widgetButtonsOpenTheirScreens() throws Exception {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        settings.setIntSetting("install_fragment_shown", 1);
        settings.setIntSetting("eula_privacy_accepted", 1);
        OnboardingActivity.markAdblockShown();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            MiniActivity activity = startMainActivity();
            View widget = placeWidget(8);
            activity.openUrl("https://example.org/page", com.opera.android.browser.Browser.NavigationSource.Typed);

            tap(widget, R.id.search_bar);
            assertTrue(activity.omnibar.hasFocus());

            tap(widget, R.id.barcode);
            boolean scanner = false;
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
                scanner |= view instanceof QrScanView && view.isAttachedToWindow();
            }
            assertTrue(scanner);

            tap(widget, R.id.more_favorites);
            assertEquals("operaui://startpage", activity.tabManager.currentTab.getUrl());
        } finally {
            // (the settings outlive a test)
            settings.setIntSetting("install_fragment_shown", 0);
            settings.setIntSetting("eula_privacy_accepted", 0);
        }
    }

    // The home screen fires the button's pending intent: the launcher starts and forwards it.
    private void tap(View widget, int button) {
        widget.findViewById(button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<Browser> launcher = Robolectric.buildActivity(Browser.class, intent).setup();
        controller.newIntent(shadowOf(launcher.get()).getNextStartedActivity());
        launcher.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static boolean shows(ViewGroup favorites, String title) {
        for (int i = 0; i < favorites.getChildCount(); i++) {
            if (title.equals(((TextView) favorites.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
