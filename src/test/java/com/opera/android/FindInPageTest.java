/*
 * Starts a local HTTP server that returns one fixed page, loads it in the main activity by typing
 * its address, then drives the find bar through the page menu and checks its match counter. serve
 * is public and static so other tests can reuse it, and each caller must stop the server it gets
 * back, as the finally block here does.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

// Find in page (the page menu's row): the typed word goes to the page, the bar shows its matches,
// next goes to the following one, and closing find brings the address bar back.
@RunWith(RobolectricTestRunner.class)
public class FindInPageTest extends MainActivityJobTest {
    /** A server on this machine that answers every request with the page. */
    public static HttpServer serve(String html) throws Exception {
        // The bytes are encoded once and shared by every exchange, so the length sent in the
        // headers matches the body written each time.
        byte[] page = html.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; callers read it back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void typedWordIsFoundAndCloseBringsTheAddressBarBack() throws Exception {
        HttpServer server = serve("<html><body>One fish, two fish</body></html>");
        try {
            OperaMainActivity activity = startMainActivity();
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field),
                    "http://localhost:" + server.getAddress().getPort() + "/fish");
            PageMenuTest.pick(activity, R.string.tooltip_find_in_page);
            ShadowLooper.idleMainLooper();
            assertFalse(activity.findViewById(R.id.url_field).isShown());

            ((EditText) activity.findViewById(R.id.find_field)).setText("fish");
            ShadowLooper.idleMainLooper();
            // The page text holds "fish" twice, so the first match reads as 1 of 2.
            assertEquals(activity.getString(R.string.find_in_page_match_format_string, 1, 2),
                    ((TextView) activity.findViewById(R.id.find_count)).getText().toString());

            touch(activity.findViewById(R.id.find_next_button));
            // Next moves on to the second of the two matches, giving 2 of 2.
            assertEquals(activity.getString(R.string.find_in_page_match_format_string, 2, 2),
                    ((TextView) activity.findViewById(R.id.find_count)).getText().toString());

            touch(activity.findViewById(R.id.find_close_button));
            assertFalse(activity.findViewById(R.id.find_in_page).isShown());
            assertTrue(activity.findViewById(R.id.url_field).isShown());
        } finally {
            // Stopping with no delay frees the port even when an assertion above has failed.
            server.stop(0);
        }
    }
}
