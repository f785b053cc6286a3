package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.opera.android.bream.DynamicContentManager;
import com.opera.android.browser.ProtocolsHandler;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import unnamed.IntentBlacklistChannel;
import unnamed.PushChannel;
import unnamed.Tab;

// A link that another app handles starts that app (as the tab's browser hands a tapped link on);
// in a private tab the tab's confirmation sheet asks first, and Continue starts it. A url on the
// server's blacklist waits for the same sheet.
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest extends MainActivityJobTest {
    private static final String URL = "geo:0,0?q=cafe";

    private static void mapsAppInstalled(OperaMainActivity activity) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.maps";
        app.activityInfo.name = "Maps";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), app);
    }

    @Test
    public void linkStartsTheAppThatHandlesIt() {
        OperaMainActivity activity = startMainActivity();
        mapsAppInstalled(activity);

        assertTrue(ProtocolsHandler.dispatchUrl(URL, null, true, activity.tabManager.currentTab, null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(URL, started.getDataString());
    }

    // An intent: url that the tab is given (typed here, as a page's link would hand it on) for an app that is
    // not installed opens the app's store listing, started through the application, whose interception of
    // browsable intents lets the store's link pass.
    @Test
    public void intentUrlOfAMissingAppOpensItsStoreListing() {
        OperaMainActivity activity = startMainActivity();
        String pageUrl = activity.tabManager.currentTab.getUrl();
        TextView field = activity.findViewById(R.id.url_field);
        AddressFieldTabsTest.type(field, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end");

        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.scanner"));
        assertTrue(store.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(pageUrl, activity.tabManager.currentTab.getUrl());
    }

    @Test
    public void privateTabConfirmsExternalLinks() {
        OperaMainActivity activity = startMainActivity();
        mapsAppInstalled(activity);
        Tab tab = TabsTest.openPrivateTab(activity);

        assertTrue(ProtocolsHandler.dispatchUrl(URL, null, true, tab, null));
        ShadowLooper.idleMainLooper();
        TextView message = activity.findViewById(R.id.blacklisted_url_message);
        assertEquals(activity.getString(R.string.external_url_private_confirmation_message), message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        touch(activity.findViewById(R.id.blacklisted_open_button));
        assertEquals(URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // A url on the server's blacklist (pushed on its channel) is held: the tab's warning sheet
    // asks, and Continue loads it in the tab.
    @Test
    public void blacklistedUrlLoadsOnlyAfterContinue() throws Exception {
        HttpServer server = FindInPageTest.serve("<html><body>Held</body></html>");
        try {
            OperaMainActivity activity = startMainActivity();
            String page = "http://localhost:" + server.getAddress().getPort() + "/";
            TextView field = activity.findViewById(R.id.url_field);
            AddressFieldTabsTest.type(field, page);
            for (int i = 0; i < 100 && !IntentBlacklistChannel.INSTANCE.get().loaded; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            ByteArrayOutputStream blacklist = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(blacklist);
            out.writeInt(1);
            out.writeUTF("*held*");
            DynamicContentManager.newContent(PushChannel.ANDROID_INTENT_BLACKLIST.id, 1, blacklist.toByteArray());
            ShadowLooper.idleMainLooper();

            AddressFieldTabsTest.type(field, page + "held");
            assertEquals(page, activity.tabManager.currentTab.getUrl());
            TextView message = activity.findViewById(R.id.blacklisted_url_message);
            assertEquals(activity.getString(R.string.blacklisted_url_warning), message.getText().toString());
            touch(activity.findViewById(R.id.blacklisted_open_button));
            assertEquals(page + "held", activity.tabManager.currentTab.getUrl());
        } finally {
            server.stop(0);
        }
    }
}
