/*
 * Tests, under Robolectric, the dialogs a page raises over its tab, against a local HTTP server
 * that each test starts and stops. The server counts the requests for each path and records the
 * Authorization headers it accepts, and the tests read both to check what reached it. The script
 * and leave-page tests call the web view's chrome client directly as a renderer would, then press
 * the dialog's buttons or Back and read the outcome from the JsResult. Each test finds its dialog
 * through shownDialog, which checks the latest dialog is showing under the expected title.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AlertDialogBuilder;
import unnamed.BrowserTab2;
import unnamed.PreferenceStore2;

// A page's dialogs show over its tab: OBML's failed load offers Retry, which asks the server again;
// a script's alert, confirm and prompt, and the leave-page question, answer the page (OK, Cancel,
// the system Back); a page behind HTTP authentication asks for the user and password, which the
// server gets.
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest extends MainActivityJobTest {
    /**
     * Keyed by path without its leading slash and counting each request. It is a concurrent map
     * because the server's handler thread writes it while the test thread reads it.
     */
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    /**
     * Holds only headers from requests answered 200, so the 401 challenge and any 404 leave it
     * unchanged.
     */
    private final List<String> authorizations = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String site;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Strips the leading slash, so "/missing" becomes "missing" and the root "/" becomes
            // the empty name.
            String name = exchange.getRequestURI().getPath().substring(1);
            // The first request for a name stores 1, and each later one adds 1.
            requests.merge(name, 1, Integer::sum);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            int status = 200;
            // The paths are checked in order. "missing" always gets 404, even with a header.
            // "staff" gets a Basic challenge for realm "Staff" only while no header is sent, so a
            // retry with credentials is answered 200 and recorded.
            if (name.equals("missing")) {
                status = 404;
            } else if (name.equals("staff") && authorization == null) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Staff\"");
                status = 401;
            } else if (authorization != null) {
                authorizations.add(authorization);
            }
            // Every status, 401 and 404 included, gets this body. Its "Page <name>" title is what
            // the authentication test expects as the tab's title.
            byte[] page = ("<html><head><title>Page " + name + "</title></head><body>" + name + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            // Sends the exact body length. The body is never empty, so the response always carries
            // a fixed length.
            exchange.sendResponseHeaders(status, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // Ends with a slash, so the tests append bare names such as "missing".
        site = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServing() {
        // Zero delay: exchanges still open are not waited for.
        server.stop(0);
    }

    // (The OBML page's pull spinner draws with paths that only the native graphics mode has.)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void obmlFailedLoadOffersRetry() throws Exception {
        // Saved here and restored in finally, because choosing extreme mode below changes a
        // setting that outlives this test.
        SettingsManager.CompressionMode mode = PreferenceStore2.getSettingsManager().getCompressionMode();
        int closedPort;
        // Binds a free port and closes it at once, so nothing listens there and a later connection
        // to it is refused rather than answered.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            OperaMainActivity activity = startMainActivity();
            ExtremeDataSavingsTest.chooseMode(activity, R.string.data_savings_option_extreme_mode_1);
            ExtremeDataSavingsTest.load(activity, site + "missing");
            // The first load reached the server exactly once, and its 404 is what raises the
            // dialog.
            assertEquals(Integer.valueOf(1), requests.get("missing"));
            AlertDialogBuilder dialog = shownDialog("Connection failed");
            assertEquals("Retry", dialog.positiveSlot.button.getText().toString());
            // Retry asks the server again. The count of 2 below proves it, and that second 404
            // raises the dialog a second time, which Cancel then closes.
            touch(dialog.positiveSlot.button);
            ExtremeDataSavingsTest.awaitLoad(activity.tabManager.currentTab);
            assertEquals(Integer.valueOf(2), requests.get("missing"));
            touch(shownDialog("Connection failed").negativeSlot.button);

            // No HTTP response at all: a refused connection must raise the same dialog as a 404.
            ExtremeDataSavingsTest.load(activity, "http://localhost:" + closedPort + "/");
            touch(shownDialog("Connection failed").negativeSlot.button);
        } finally {
            // (the settings outlive a test)
            PreferenceStore2.getSettingsManager().setCompressionMode(mode);
        }
    }

    @Test
    public void scriptDialogsAnswerThePage() {
        OperaMainActivity activity = startMainActivity();
        AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), site + "script");
        // The casts hold only while the current tab is backed by a WebView, which is true after
        // loading a page typed in the address field.
        WebView page = ((WebviewBrowserView) ((BrowserTab2) activity.tabManager.currentTab).browser).webView;
        WebChromeClient renderer = shadowOf(page).getWebChromeClient();
        // the page's OK reaches its receiver; Robolectric's JsResult records a Cancel instead (wasCancelled)
        List<JsResult> confirmed = new ArrayList<>();

        JsResult alert = new JsResult(confirmed::add);
        // Returning true means the client took the alert and will answer through the result
        // itself.
        assertTrue(renderer.onJsAlert(page, site + "script", "Hello", alert));
        AlertDialogBuilder dialog = shownDialog(site);
        assertEquals("Hello", ((TextView) dialog.findViewById(R.id.js_dialog_text_message)).getText().toString());
        // An alert offers only OK, so its Cancel button is laid out but not shown.
        assertFalse(dialog.negativeSlot.button.isShown());
        touch(dialog.positiveSlot.button);
        // OK reaches the receiver with the result itself, so the list gains exactly this alert.
        assertEquals(List.of(alert), confirmed);

        JsResult confirm = new JsResult(confirmed::add);
        assertTrue(renderer.onJsConfirm(page, site + "script", "Sure?", confirm));
        touch(shownDialog(site).negativeSlot.button);
        assertTrue(shadowOf(confirm).wasCancelled());

        // the system Back on a confirm
        confirm = new JsResult(confirmed::add);
        assertTrue(renderer.onJsConfirm(page, site + "script", "Sure?", confirm));
        dialog = shownDialog(site);
        ShadowLooper.idleMainLooper(); // (its window is laid out, as before a key reaches it)
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(confirm).wasCancelled());

        // Cancel never reaches the receiver, so the cancelled confirms above and this prompt stay
        // out of the list compared later.
        JsPromptResult prompt = new JsPromptResult(confirmed::add);
        assertTrue(renderer.onJsPrompt(page, site + "script", "Your name?", "", prompt));
        touch(shownDialog(site).negativeSlot.button);
        assertTrue(shadowOf(prompt).wasCancelled());

        prompt = new JsPromptResult(confirmed::add);
        assertTrue(renderer.onJsPrompt(page, site + "script", "Your name?", "", prompt));
        dialog = shownDialog(site);
        TextView field = dialog.findViewById(R.id.js_dialog_text_prompt);
        // The field is touched before typing so it takes focus as it would for a user.
        touch(field);
        field.setText("Mini");
        touch(dialog.positiveSlot.button);
        assertEquals(List.of(alert, prompt), confirmed);
        // OK hands the field's text to the page as the prompt's string result.
        assertEquals("Mini", prompt.getStringResult());

        // the page's default text stands in the field, and OK without typing hands it to the page
        JsPromptResult named = new JsPromptResult(confirmed::add);
        assertTrue(renderer.onJsPrompt(page, site + "script", "Your name?", "Guest", named));
        dialog = shownDialog(site);
        assertEquals("Guest", ((TextView) dialog.findViewById(R.id.js_dialog_text_prompt)).getText().toString());
        touch(dialog.positiveSlot.button);
        assertEquals(List.of(alert, prompt, named), confirmed);
        assertEquals("Guest", named.getStringResult());
    }

    @Test
    public void leavePageQuestionStayOnThisPageAnswersThePage() {
        OperaMainActivity activity = startMainActivity();
        AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), site + "form");
        WebView page = ((WebviewBrowserView) ((BrowserTab2) activity.tabManager.currentTab).browser).webView;
        // The receiver does nothing, because Robolectric records the cancel through the shadow,
        // which is read below.
        JsResult leave = new JsResult(result -> { });
        // the page's beforeunload handler asks before the page goes
        assertTrue(shadowOf(page).getWebChromeClient().onJsBeforeUnload(page, site + "form", "Unsaved", leave));
        // Staying is the negative button, and it cancels the page's leave request.
        StylingButton stay = shownDialog("Leave this page?").negativeSlot.button;
        assertEquals("Stay on this page", stay.getText().toString());
        touch(stay);
        assertTrue(shadowOf(leave).wasCancelled());
    }

    @Test
    public void pageBehindAuthenticationAsksForUserAndPassword() {
        OperaMainActivity activity = startMainActivity();
        AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), site + "staff");
        // The first request got 401 with the challenge, and the realm it named fills the dialog's
        // realm line.
        AlertDialogBuilder dialog = shownDialog("Sign in");
        assertEquals("Staff", ((TextView) dialog.findViewById(R.id.authentication_realm)).getText().toString());
        TextView user = dialog.findViewById(R.id.authentication_username);
        touch(user);
        user.setText("ann");
        TextView password = dialog.findViewById(R.id.authentication_password);
        touch(password);
        password.setText("secret");
        touch(dialog.positiveSlot.button);
        // Exactly one header reached the server: "Basic " and the UTF-8 text "user:password" in
        // Base64. The page was then served only once with credentials.
        assertEquals(List.of("Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8))),
                authorizations);
        // The title comes from the 200 body the server sent after the credentials.
        assertEquals("Page staff", activity.tabManager.currentTab.getTitle());
    }

    /** The dialog on screen, under its title. */
    private static AlertDialogBuilder shownDialog(String title) {
        // Throws ClassCastException if the latest dialog is of another type.
        AlertDialogBuilder dialog = (AlertDialogBuilder) ShadowDialog.getLatestDialog();
        // The null check sits inside the assertion, so a missing dialog fails the test instead of
        // throwing NullPointerException.
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(title, dialog.titleView.getText().toString());
        return dialog;
    }
}
