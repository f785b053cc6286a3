package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.opera.android.browser.Browser;
import com.opera.android.browser.ProtocolsHandler;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Tab;

// A link of a private tab that another app handles asks first: the tab's confirmation sheet shows.
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest extends MainActivityJobTest {
    @Test
    public void privateTabConfirmsExternalLinks() {
        OperaMainActivity activity = startMainActivity();
        String url = "geo:0,0?q=cafe";
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.maps";
        app.activityInfo.name = "Maps";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), app);
        Tab tab = activity.openNewTab(Browser.BrowsingMode.Private, activity.tabManager.currentTab);
        ShadowLooper.idleMainLooper();

        assertTrue(ProtocolsHandler.dispatchUrl(url, null, false, tab, null));
        ShadowLooper.idleMainLooper();
        TextView message = activity.findViewById(R.id.blacklisted_url_message);
        assertEquals(activity.getString(R.string.external_url_private_confirmation_message), message.getText().toString());
    }
}
