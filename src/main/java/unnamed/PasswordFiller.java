/*
 * Fills in and captures saved logins inside a host's WebView for http and https pages. The
 * constructor exposes a CredentialBridge to page script as PasswordAPI and subscribes to setting
 * changes. onPageLoaded works out the page origin, fills the raw script template with per-instance
 * tokens, callback names and that origin's stored credentials, and runs it. The page returns
 * credentials through saveCredential, which checks the token and posts a CredentialSaver to the
 * main thread to store them and ask the user. Every script run, callbacks included, is skipped
 * while passwordsEnabled is false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.opera.android.settings.SettingChangedEvent;
import com.opera.mini.pro.R;

import java.net.URL;
import java.util.Random;
import java.util.UUID;

public class PasswordFiller {

    public static final Random random = new Random();
    /**
     * The template is read once from the raw resource and then shared by all instances; it still
     * holds the PARAM_ placeholders, which each run replaces on a copy.
     */
    public static String script;
    public final Host host;
    public boolean passwordsEnabled;
    /**
     * Origin of the last loaded http or https page, or null; CredentialSaver copies it when a save
     * request arrives.
     */
    public String currentOrigin;
    /**
     * Invokes the page script's user interaction callback.
     */
    public final Runnable callbackRunner = new Runnable() {
        @Override
        public void run() {
            runScript(String.format("if (window['%s']) " +
                                            "window['%s']('%s');",
                    userInteractionCallback, userInteractionCallback, javaToJsToken));
        }
    };

    /**
     * Token the page script has to pass back to saveCredential.
     */
    public final String jsToJavaToken = UUID.randomUUID().toString();
    /**
     * Token passed to the page script's callbacks.
     */
    public final String javaToJsToken = UUID.randomUUID().toString();
    /**
     * Name of the page script's user interaction callback.
     */
    public final String userInteractionCallback = "____uicb" + Math.abs(random.nextInt());
    /**
     * Name of the page script's page load started callback.
     */
    public final String pageLoadCallback = "____plscb" + Math.abs(random.nextInt());

    public final SettingsListener busSubscriber = new SettingsListener();

    @SuppressLint("AddJavascriptInterface")
    public PasswordFiller(Host host) {
        this.host = host;
        host.getWebView().addJavascriptInterface(new CredentialBridge(), "PasswordAPI");
        EventBus.register(busSubscriber);
        // Read once here; later changes arrive through busSubscriber.
        passwordsEnabled = PreferenceStore2.getInstance().isSavePasswordsEnabled();

    }

    public static void refreshPasswordsEnabled(PasswordFiller filler) {
        filler.passwordsEnabled = PreferenceStore2.getInstance().isSavePasswordsEnabled();
    }

    public void onPageLoaded(String url) {
        if (!UrlUtils.isOperauiUrl(url)) {
            URL url1 = AppUtils.parseUrl(url);
            String origin = null;
            if (url1 != null && ("http".equals(url1.getProtocol()) || "https".equals(url1.getProtocol()))) {
                int port = url1.getPort();
                if (port == -1) {
                    port = url1.getDefaultPort();
                }
                origin = url1.getProtocol() + "://" + url1.getHost() + (port == url1.getDefaultPort() ? "" : ":" + url1.getPort());
            }
            currentOrigin = origin;
            // Non-http(s) or unparsable URLs leave currentOrigin null and fall through to
            // host.onUnsupportedUrl, as do URLs matched by the UrlUtils check above.
            if (currentOrigin != null) {
                host.addPageLoadCallback(callbackRunner);
                if (script == null) {
                    script = FileNameUtils.readRawResource(AppContext.context, R.raw.password_filler);
                }
                String credentials = BookmarkStore.getCredentials(currentOrigin);
                // The credentials placeholder is replaced together with its double quotes by a
                // single-quoted literal, so the script receives a string value; String.valueOf
                // turns a null lookup result into the text null.
                runScript(script.replaceAll("PARAM_JAVA_TO_JS_TOKEN", javaToJsToken)
                                  .replaceAll("PARAM_JS_TO_JAVA_TOKEN", jsToJavaToken)
                                  .replaceAll("PARAM_USER_INTERACTION_CB", userInteractionCallback)
                                  .replaceAll("PARAM_PAGE_LOAD_STARTED_CB", pageLoadCallback)
                                  .replace("\"PARAM_CREDENTIALS\"", toJsStringLiteral(String.valueOf(credentials))));
                return;
            }
        }
        // no supported origin for this page
        host.onUnsupportedUrl();
    }

    /**
     * Builds a single-quoted JavaScript literal. Backslash and both quote marks get a leading
     * backslash, while control characters, DEL, angle brackets, percent, ampersand and the two
     * Unicode line and paragraph separators become four-hex-digit escapes. So the input a'<b gives
     * a quote, a, backslash-quote, the escape of <, b and a closing quote.
     */
    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x7f || c == '<' || c == '>' || c == '%' || c == '&'
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    public void onNavigationStarted() {
        runScript(String.format("if (window['%s']) " +
                                        "window['%s']('%s');",
                pageLoadCallback, pageLoadCallback, javaToJsToken));
    }

    public final void runScript(String text) {
        // fall back to a javascript: URL when the script could not be evaluated
        if (passwordsEnabled && !host.getWebView().evaluateJavascriptSafely(text, null)) {
            host.getWebView().loadUrl("javascript:" + text);
        }
    }

    public interface Host {

        JsAwareWebView getWebView();

        void addPageLoadCallback(Runnable callback);

        void showDialog(RememberPasswordDialog dialog);

        void onUnsupportedUrl();

    }

    public class SettingsListener {

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent e) {
            // Only the save_passwords key is acted on; other settings leave passwordsEnabled as it
            // is.
            if ("save_passwords".equals(e.key)) {
                refreshPasswordsEnabled(PasswordFiller.this);
            }
        }
    }

    public class CredentialBridge {

        @JavascriptInterface
        public void saveCredential(String token, String username, String password, String extra) {
            // The WebView calls this from page script off the main thread, so the work is posted
            // to MainThread; calls with a token other than jsToJavaToken, or calls made while
            // saving is off, are dropped.
            if (passwordsEnabled && jsToJavaToken.equals(token)) {
                MainThread.post(new CredentialSaver(username, password, extra));
            }
        }
    }

    public class CredentialSaver implements Runnable {

        public final String origin;
        public final String username;
        public final String password;
        public final String extra;

        public CredentialSaver(String username, String password, String extra) {
            // Taken when the bridge call arrives, so a later page load does not change the origin
            // this login is stored under.
            this.origin = currentOrigin;
            this.username = username;
            this.password = password;
            this.extra = extra;
        }

        /**
         * The first pass sends true. Unless the store answers NOOP, a dialog asks the user and is
         * marked as an overwrite for REPLACED. A POSITIVE answer saves again with false, which
         * skips the dialog branch, so no second dialog appears.
         */
        public final void save(boolean showDialog) {
            BookmarkStore.SaveResult r = BookmarkStore.saveCredential(origin, username, password, extra, null,false, showDialog);
            if (showDialog && r != BookmarkStore.SaveResult.NOOP) {
                boolean overwrite = r == BookmarkStore.SaveResult.REPLACED;
                host.showDialog(new RememberPasswordDialog(overwrite, new ConfirmDialogProvider.Listener() {
                    @Override
                    public void onResult(ConfirmDialogProvider.ButtonResult result) {
                        if (result == ConfirmDialogProvider.ButtonResult.POSITIVE) {
                            save(false);
                        }
                    }
                }));
            }
        }

        @Override
        public void run() {
            save(true);
        }
    }

}
