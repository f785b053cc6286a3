/*
 * Checks the intents GooglePlayServicesHelper.INSTANCE builds for service error codes. Codes 1 and
 * 3 give a view intent whose data carries the id com.google.android.gms, and code 9 gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayServicesHelperTest {
    @Test
    public void sendsServiceErrorsToTheStorePage() {
        Context context = RuntimeEnvironment.getApplication();
        GooglePlayServicesHelper helper = GooglePlayServicesHelper.INSTANCE;
        Intent missing = helper.getErrorResolutionIntent(context, 1, "m");
        assertEquals(Intent.ACTION_VIEW, missing.getAction());
        assertEquals("com.google.android.gms", missing.getData().getQueryParameter("id"));
        // The campaign parameter joins a fixed prefix, the tag passed in ("m"), the app's package
        // name and a trailing 0, separated by dashes.
        assertEquals("gcore_12451000-m-" + context.getPackageName() + "-0",
                missing.getData().getQueryParameter("pcampaignid"));
        // With no context and no tag, the campaign parameter is left out entirely, while the
        // intent itself is still built.
        Intent disabled = helper.getErrorResolutionIntent(null, 3, null);
        assertNull(disabled.getData().getQueryParameter("pcampaignid"));
        assertNull(helper.getErrorResolutionIntent(context, 9, null));
    }
}
