/*
 * Checks under Robolectric that the manifest declares the components the program starts or the
 * system looks up, so the package manager resolves each one by class, action or authority. Each
 * test builds its intents the way a caller would, queries the application's PackageManager and
 * asserts on the resolved class names. The names helper flattens resolver results into class
 * names, and xmlAttributes turns the root element of a meta-data XML resource into text, so the
 * sync adapter and widget settings can be matched with contains. Two tests enable a component part
 * way through and then query again.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.google.android.gms.ads.AdActivity;
import com.opera.android.analytics.OSPPingReceiver;
import com.opera.android.app_widget.SearchAndFavoritesWidgetProvider;
import com.opera.android.browser.PrivateTabsBroadcastReceiver;
import com.opera.android.browser.PrivateTabsService;
import com.opera.android.crashhandler.MinidumpPreparationService;
import com.opera.android.crashhandler.MinidumpUploadService;
import com.opera.android.downloads.DownloadBroadcastReceiver;
import com.opera.android.downloads.DownloadNotifierReceiver;
import com.opera.android.downloads.DownloadService;
import com.opera.android.firebase.OperaFirebaseInstanceIdService;
import com.opera.android.gcm.PushNotificationInternalReceiver;
import com.opera.android.gcm.PushNotificationService;
import com.opera.android.io.OperaFileContentProvider;
import com.opera.android.leanplum.LeanplumNotificationActionReceiver;
import com.opera.android.mediaplayer.audio.AudioPlayerService;
import com.opera.android.news.offline.OfflineNewsDownloadService;
import com.opera.android.news.offline.OfflineRefreshCancelBroadcastReceiver;
import com.opera.android.news.push.NewsBarService;
import com.opera.android.news.recsys.internal.cache.RecsysContentProvider;
import com.opera.android.notifications.FacebookNotificationBarForegroundService;
import com.opera.android.notifications.FacebookNotificationBroadcastReceiver;
import com.opera.android.notifications.FbBarReceiver;
import com.opera.android.ping.SyncAuthenticatorService;
import com.opera.android.ping.SyncService;
import com.opera.android.prompt.PromptActivity;
import com.opera.android.rateus.HintService;
import com.opera.android.utilities.ShortcutManagerHelper;
import com.opera.hype.image.editor.ImageEditorActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ArticleContentProvider;
import unnamed.TokenService2;

// The components that the program starts, or that the system must find, resolve through the package
// manager the way the code addresses them.
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    /**
     * Both come from the Robolectric application, so every lookup sees the manifest that
     * Robolectric parsed for the app under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final PackageManager pm = context.getPackageManager();

    /**
     * Takes the activity name when activityInfo is set and otherwise the service name, so each
     * entry must carry one of the two. Activity and broadcast receiver queries fill activityInfo,
     * and service queries fill serviceInfo. The order follows the resolver, and an empty list
     * gives an empty list.
     */
    private static List<String> names(List<ResolveInfo> infos) {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : infos) {
            names.add(info.activityInfo != null ? info.activityInfo.name : info.serviceInfo.name);
        }
        return names;
    }

    @Test
    public void activitiesResolve() {
        // An explicit intent only resolves when the class is declared. resolveActivity returns
        // null otherwise, and the class name in the message shows which one is missing.
        for (Class<?> c : new Class<?>[] {PromptActivity.class, ImageEditorActivity.class, AdActivity.class}) {
            assertNotNull(c.getName(), pm.resolveActivity(new Intent(context, c), 0));
        }
        // a home-screen shortcut (OperaMainActivity.requestShortcut) opens the main activity
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))
                .setClass(context, OperaMainActivity.class);
        // targetActivity is only set for an activity-alias, so OperaMainActivity has to be
        // declared as an alias that points at MiniActivity.
        ActivityInfo target = pm.resolveActivity(shortcut, 0).activityInfo;
        assertEquals(MiniActivity.class.getName(), target.targetActivity);
        // the share sheet (ShareDialog) finds the messenger's share activity
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // The query can return several share targets, so the test only requires the share activity
        // to be among them.
        assertTrue(names(pm.queryIntentActivities(share, 0)).contains("com.opera.android.hype.ShareActivity"));
        // another app's web search and the assist gesture reach the launcher, which hands them to the router
        for (String action : new String[] {Intent.ACTION_WEB_SEARCH, Intent.ACTION_ASSIST}) {
            // The action is the assertion message, so a failure shows whether web search or assist
            // lost its filter.
            assertTrue(action, names(pm.queryIntentActivities(new Intent(action), 0)).contains("com.opera.mini.android.Browser"));
        }
    }

    @Test
    public void fakeBrowserAnswersWebLinksOnlyWhileEnabled() {
        // Without BROWSABLE a web link would not match browser filters, and setPackage limits the
        // query to this app's components.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
        // Disabled components are left out of query results, so this passes only while
        // FakeBrowserActivity starts out disabled.
        assertFalse(names(pm.queryIntentActivities(link, 0)).contains(FakeBrowserActivity.class.getName()));
        // This changes the enabled state kept by the package manager, and the next query reads it
        // straight away.
        pm.setComponentEnabledSetting(new ComponentName(context, FakeBrowserActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        List<String> browsers = names(pm.queryIntentActivities(link, 0));
        assertTrue(browsers.contains(FakeBrowserActivity.class.getName()));
        // Enabling the fake browser adds it to the answers; MiniActivity still answers web links
        // as well.
        assertTrue(browsers.contains(MiniActivity.class.getName()));
    }

    @Test
    public void servicesResolve() throws Exception {
        for (Class<?> c : new Class<?>[] {DownloadService.class, PrivateTabsService.class,
                OfflineNewsDownloadService.class, NewsBarService.class,
                FacebookNotificationBarForegroundService.class, HintService.class, TokenService2.class}) {
            // A plain started service only needs a declaration, so resolving an explicit intent is
            // enough here.
            assertNotNull(c.getName(), pm.resolveService(new Intent(context, c), 0));
        }
        // JobIntentService work goes through the job scheduler, which binds only with its permission
        for (Class<?> c : new Class<?>[] {PushNotificationService.class,
                MinidumpPreparationService.class, MinidumpUploadService.class}) {
            // getServiceInfo throws NameNotFoundException for an undeclared class, which is why
            // the test declares throws Exception.
            ServiceInfo info = pm.getServiceInfo(new ComponentName(context, c), 0);
            // info.permission is the permission a caller must hold to bind the service. It has to
            // be the job scheduler's, or the scheduler cannot run the work.
            assertEquals(c.getName(), "android.permission.BIND_JOB_SERVICE", info.permission);
        }
        Intent browse = new Intent("android.media.browse.MediaBrowserService").setPackage(context.getPackageName());
        // resolveService returns null when nothing answers, and the dereference then fails the
        // test with a NullPointerException.
        assertEquals(AudioPlayerService.class.getName(), pm.resolveService(browse, 0).serviceInfo.name);
        Intent token = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        assertEquals(OperaFirebaseInstanceIdService.class.getName(), pm.resolveService(token, 0).serviceInfo.name);
    }

    @Test
    public void pingAccountHasItsAuthenticatorAndSyncAdapter() throws Exception {
        Intent sync = new Intent("android.content.SyncAdapter").setPackage(context.getPackageName());
        // The sync framework finds the adapter by this action inside the package.
        assertEquals(SyncService.class.getName(), pm.resolveService(sync, 0).serviceInfo.name);
        Intent auth = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.getPackageName());
        // The account manager finds the authenticator by this action.
        assertEquals(SyncAuthenticatorService.class.getName(), pm.resolveService(auth, 0).serviceInfo.name);
        // the adapter's account type and authority are those that OspUploader sets up
        ServiceInfo info = pm.getServiceInfo(new ComponentName(context, SyncService.class), PackageManager.GET_META_DATA);
        // getInt gives the resource id of the XML named by the meta-data entry, or 0 if the entry
        // is missing.
        int xml = info.metaData.getInt("android.content.SyncAdapter");
        String adapter = xmlAttributes(xml);
        // The adapter text has the form "name=value " built by xmlAttributes, so both checks look
        // for an exact name and value pair.
        assertTrue(adapter, adapter.contains("contentAuthority=com.opera.mini.pro.ping.provider"));
        assertTrue(adapter, adapter.contains("accountType=com.opera.mini.pro.ping"));
        // The authority named in the adapter XML also needs a declared provider, or syncs would
        // have nothing to work on.
        assertNotNull(pm.resolveContentProvider("com.opera.mini.pro.ping.provider", 0));
    }

    @Test
    public void receiversResolve() throws Exception {
        for (Class<?> c : new Class<?>[] {DownloadNotifierReceiver.class, PushNotificationInternalReceiver.class,
                PrivateTabsBroadcastReceiver.class, OfflineRefreshCancelBroadcastReceiver.class,
                FacebookNotificationBroadcastReceiver.class, ShortcutManagerHelper.Receiver.class,
                LeanplumNotificationActionReceiver.class}) {
            // getReceiverInfo throws for an undeclared receiver; the class name as message only
            // helps when it returns null.
            assertNotNull(c.getName(), pm.getReceiverInfo(new ComponentName(context, c), 0));
        }
        Intent replaced = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.getPackageName());
        // get(0) requires at least one receiver for this broadcast, and the first one must be the
        // ping receiver.
        assertEquals(OSPPingReceiver.class.getName(), pm.queryBroadcastReceivers(replaced, 0).get(0).activityInfo.name);
        // the application's start broadcast (Checks) reaches the Facebook bar, and the downloads'
        // receiver only while DownloadManager has it enabled
        Intent appStart = new Intent("com.opera.android.action.APP_START").setPackage(context.getPackageName());
        // An exact list: while the downloads receiver is disabled, the Facebook bar receiver is
        // the only one that answers.
        assertEquals(List.of(FbBarReceiver.class.getName()), names(pm.queryBroadcastReceivers(appStart, 0)));
        DownloadBroadcastReceiver.setReceiverEnabled(true);
        // This only holds if setReceiverEnabled changes the receiver's enabled setting in the
        // package manager, which the following query then reads.
        assertTrue(names(pm.queryBroadcastReceivers(appStart, 0)).contains(DownloadBroadcastReceiver.class.getName()));
    }

    @Test
    public void widgetIsDeclaredWithItsLayout() throws Exception {
        Intent update = new Intent("android.appwidget.action.APPWIDGET_UPDATE").setPackage(context.getPackageName());
        // Queried with GET_META_DATA so metaData holds the provider info entry, and the first
        // receiver that answers must be the widget provider.
        ActivityInfo receiver = pm.queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
        assertEquals(SearchAndFavoritesWidgetProvider.class.getName(), receiver.name);
        String info = xmlAttributes(receiver.metaData.getInt("android.appwidget.provider"));
        // A resource reference attribute reads back as "@" followed by the decimal resource id, so
        // the layout is matched by its R id.
        assertTrue(info, info.contains("initialLayout=@" + com.opera.mini.pro.R.layout.search_and_favorites_appwidget_layout));
    }

    @Test
    public void providersResolveByTheirAuthorities() {
        // Three authorities are read from the program's own URI constants, so the test follows any
        // change to them, and the fourth is parsed from a fixed string.
        for (String authority : new String[] {OperaFileContentProvider.baseUri.getAuthority(),
                RecsysContentProvider.CONTENT_URI.getAuthority(), ArticleContentProvider.CONTENT_URI.getAuthority(),
                Uri.parse("content://com.opera.mini.pro.offlinehtml").getAuthority()}) {
            assertNotNull(authority, pm.resolveContentProvider(authority, 0));
        }
    }

    // The root element's attributes of an xml resource, as name=value, one after the other.
    private String xmlAttributes(int id) throws Exception {
        android.content.res.XmlResourceParser parser = context.getResources().getXml(id);
        // The empty loop skips START_DOCUMENT and any other events and stops on the first start
        // tag, which is the root element.
        while (parser.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            // Each attribute becomes name=value followed by a space, so an element with a="1"
            // b="2" gives "a=1 b=2 ".
            sb.append(parser.getAttributeName(i)).append('=').append(parser.getAttributeValue(i)).append(' ');
        }
        return sb.toString();
    }
}
