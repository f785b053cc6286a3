package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Outside VIEW intents that the router opens nothing for: a script url, one sent with
// DO_NOT_OPEN_TAB, and one that the browser itself handed to another app and that came back. Script
// and jar schemes are refused however they are spelled (IntentRouter2.isSafeUrl).
@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {
    private final IntentRouter router = new IntentRouter();

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void refusedAndReturningIntentsOpenNothing() {
        assertNull(router.resolveIntent(view("javascript:alert(1)"), null));
        assertNull(router.resolveIntent(view("https://example.org/a")
                .putExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", true), null));
        Intent returning = view("https://example.org/a");
        ExternalUrlHandler2.markExternallyHandled(returning);
        assertTrue(router.resolveIntent(returning, null) instanceof IntentRouter.NoOpAction);
    }

    @Test
    public void onlyScriptAndJarSchemesAreUnsafeEvenWhenDisguised() {
        assertFalse(IntentRouter2.isSafeUrl("javascript:alert(1)"));
        assertFalse(IntentRouter2.isSafeUrl(" JavaScript:alert(1)"));
        assertFalse(IntentRouter2.isSafeUrl("java\tscript:alert(1)"));
        assertFalse(IntentRouter2.isSafeUrl("jar:file:/a.jar!/b"));
        assertTrue(IntentRouter2.isSafeUrl("https://a.com/javascript:x"));
        assertTrue(IntentRouter2.isSafeUrl("mailto:me@a.com"));
        assertTrue(IntentRouter2.isSafeUrl("a.com/page"));
    }
}
