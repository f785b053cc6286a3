/*
 * Each test builds an intent the way its source would (a notification's pending intent, a pinned
 * shortcut, a share, a system action) and sends it through the launcher activity. The launcher
 * must finish at once, and the main activity is then built with the intent the launcher started.
 * awaitStartUp idles until start-up is done, after which the test checks the current tab's URL,
 * the fragment in the main container, or the address field's focus. The launcher controller is
 * kept in a field so the @After method can tear it down. The shown field is filled only in the
 * test that registers itself on the event bus.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import com.opera.android.browser.Browser;
import com.opera.android.downloads.DownloadsFragment;
import com.opera.android.hype.ShareActivity;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppContext;
import unnamed.DownloadNotifier;
import unnamed.EventBus;
import unnamed.FileSharingShortcutCreator;
import unnamed.HistoryFragment;
import unnamed.IntentRouter2;
import unnamed.OnboardingActivity;
import unnamed.OpenUrlAction;
import unnamed.PreferenceStore2;
import unnamed.QrCodeFragment;
import unnamed.RuntimeMethodAnnotation;
import unnamed.ShowFavoriteAction;
import unnamed.ShowUiRequest;

// The program's own intents (notifications, favorites bar, shortcuts, shares), a web search and the
// assist gesture start the launcher, which forwards them to the main activity, whose intent router
// takes each to its screen.
@RunWith(RobolectricTestRunner.class)
public class IntentRoutingTest extends MainActivityJobTest {
    /**
     * The application context builds the intents and reaches the package and shortcut managers.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The launcher stays null in tests that never go through it, and restoreFirstStart skips its
     * teardown then.
     */
    private ActivityController<com.opera.mini.android.Browser> launcher;
    /**
     * Only sharedTextReachesTheMessenger registers this instance, so only that test can fill this
     * field.
     */
    private Show shown;

    // A user who went through the onboarding on an earlier start.
    @Before
    public void onboardedBefore() {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        settings.setIntSetting("install_fragment_shown", 1);
        settings.setIntSetting("eula_privacy_accepted", 1);
        OnboardingActivity.markAdblockShown();
    }

    // (the settings outlive a test)
    @After
    public void restoreFirstStart() {
        if (launcher != null) {
            launcher.pause().stop().destroy();
        }
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        settings.setIntSetting("install_fragment_shown", 0);
        settings.setIntSetting("eula_privacy_accepted", 0);
        // Most tests reach this point without ever having registered on the event bus.
        EventBus.unregisterQuietly(this);
    }

    /**
     * Once the test is registered, the event bus hands each posted Show here, and shown keeps the
     * latest one.
     */
    @RuntimeMethodAnnotation
    public void onShow(Show show) {
        shown = show;
    }

    // The system starts the launcher with the intent; it forwards the intent to the main activity.
    private Intent forwardedByLauncher(Intent intent) {
        // setup() takes the launcher through create, start and resume; by then it must be
        // finishing, and the intent it started is read from its shadow.
        launcher = Robolectric.buildActivity(com.opera.mini.android.Browser.class, intent).setup();
        assertTrue(launcher.get().isFinishing());
        return shadowOf(launcher.get()).getNextStartedActivity();
    }

    private MiniActivity launch(Intent intent) {
        // Assigning the inherited controller lets the base class's @After method destroy this
        // activity and wait for its requests.
        controller = Robolectric.buildActivity(MiniActivity.class, forwardedByLauncher(intent)).setup();
        awaitStartUp();
        return controller.get();
    }

    private static Intent savedIntent(android.app.PendingIntent pendingIntent) {
        // The shadow returns the intent the PendingIntent was built with, without sending it, so
        // the test delivers that intent to the launcher itself.
        return shadowOf(pendingIntent).getSavedIntent();
    }

    private ShortcutInfo pinnedShortcut() {
        List<ShortcutInfo> pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // Exactly one pinned shortcut is expected: the one the test has just created.
        assertEquals(1, pinned.size());
        return pinned.get(0);
    }

    @Test
    public void downloadsNotificationShowsTheDownloads() {
        MiniActivity activity = launch(savedIntent(DownloadNotifier.showDownloadsIntent(context, null)));
        assertTrue(DownloadsFragment.isDownloadsViewPresent(activity));
    }

    // A pushed screen intent that starts the main activity (here the history, which the activity's
    // own listener shows) opens its screen.
    @Test
    public void historyNotificationOpensTheHistory() {
        MiniActivity activity = launch(new ShowUiRequest(5).createIntent(context));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HistoryFragment);
    }

    @Test
    public void linkFromAnotherAppOpensThePage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/link")).addCategory(Intent.CATEGORY_BROWSABLE);
        // the system finds the main activity's VIEW filter
        assertEquals(MiniActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The main activity is built directly with the link, with no launcher, as the resolve
        // check above shows the system picks it; its tab is read right after setup.
        controller = Robolectric.buildActivity(MiniActivity.class, link).setup();
        assertEquals("https://example.org/link", controller.get().tabManager.currentTab.getUrl());
    }

    @Test
    public void openUrlNotificationOpensThePage() {
        MiniActivity activity = launch(new OpenUrlAction(Uri.parse("https://example.org/news")).createIntent(context));
        assertEquals("https://example.org/news", activity.tabManager.currentTab.getUrl());
    }

    @Test
    public void webSearchSearchesWithTheActiveEngine() {
        // The class is set explicitly, so the search goes to the launcher, and the QUERY extra
        // carries the words.
        Intent search = new Intent(Intent.ACTION_WEB_SEARCH).setClass(context, com.opera.mini.android.Browser.class)
                .putExtra(SearchManager.QUERY, "red cats");
        MiniActivity activity = launch(search);
        String engineUrl = SearchEngineManager.instance.activeEngine.getUrl();
        // The query is encoded form-style, so a space becomes "+": an engine URL ending in q=%s
        // yields q=red+cats.
        assertEquals(engineUrl.replace("%s", "red+cats"), activity.tabManager.currentTab.getUrl());
    }

    @Test
    public void assistOpensTheAddressField() {
        Intent assist = new Intent(Intent.ACTION_ASSIST);
        // The assist action resolves to the launcher, not to the main activity, so it takes the
        // same forwarding path as the program's own intents.
        assertEquals(com.opera.mini.android.Browser.class.getName(),
                context.getPackageManager().resolveActivity(assist, 0).activityInfo.name);
        assertTrue(launch(assist).omnibar.hasFocus());
    }

    @Test
    public void favoritesBarOpensTheFavorite() {
        ShowFavoriteAction favorite = new ShowFavoriteAction(7, "https://example.org/favorite", IntentRouter2.Destination.FAVORITES_BAR);
        // The favorite's pending intent is unwrapped to its saved intent, then forwarded like a
        // notification's.
        MiniActivity activity = launch(savedIntent(favorite.createPendingIntent(context)));
        assertEquals("https://example.org/favorite", activity.tabManager.currentTab.getUrl());
    }

    @Test
    public void fileSharingShortcutOpensFileSharing() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
        // The creator pins its shortcut through the shortcut manager, where pinnedShortcut reads
        // it back.
        new FileSharingShortcutCreator(AppContext.getFileSharer(), context).createShortcut();
        MiniActivity activity = launch(pinnedShortcut().getIntent());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof QrCodeFragment);
        // The screen asks the system for storage; the system answers, else the request stays open in
        // the permission manager that the later tests of this sandbox share, and theirs only join it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void sharedTextReachesTheMessenger() {
        // The registration lets onShow record what the main activity asks to show;
        // restoreFirstStart removes it.
        EventBus.register(this);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see this");
        // the share goes to the messenger's share activity, which hands it on through the launcher
        assertEquals(ShareActivity.class.getName(),
                context.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, send).setup();
        assertTrue(share.get().isFinishing());
        // The intent that the share activity started goes through the launcher too, inside launch.
        MiniActivity activity = launch(shadowOf(share.get()).getNextStartedActivity());
        // The shared intent travels whole as a parcelable extra of the intent the main activity
        // received.
        Intent item = activity.getIntent().getParcelableExtra("hype_share_item");
        assertEquals("see this", item.getStringExtra(Intent.EXTRA_TEXT));
        // HYPE_SHARE reaching onShow shows that the main activity asked for the messenger's share
        // screen.
        assertEquals(Show.HYPE_SHARE, shown);
    }

    @Test
    public void homeScreenShortcutOpensItsPage() {
        // startMainActivity sets controller, so the newIntent call below reaches this same running
        // activity.
        MiniActivity activity = startMainActivity();
        activity.openUrl("https://example.org/page", Browser.NavigationSource.Typed);
        // the page menu's add to home screen, confirmed with the title
        EventBus.post(new AddToHomeScreenOperation("Example"));
        // The shortcut is read back without idling, so the post must pin it before post returns.
        ShortcutInfo shortcut = pinnedShortcut();
        assertEquals("Example", shortcut.getShortLabel().toString());

        // tapped later, while the main activity runs: it gets the shortcut as its new intent
        activity.openUrl("https://example.org/other", Browser.NavigationSource.Typed);
        // newIntent hands the forwarded shortcut intent to the running activity instead of
        // starting a new one.
        controller.newIntent(forwardedByLauncher(shortcut.getIntent()));
        // The current tab leaves the page opened just before and returns to the shortcut's page.
        assertEquals("https://example.org/page", activity.tabManager.currentTab.getUrl());
    }
}
