/*
 * Catches file-input clicks in a WebView page through a JavaScript bridge. After a short delay, it
 * shows a failure toast, offers a dialog whose confirm action runs an OpenUrlTask for the tab, or
 * shows a persistent toast that upload is unavailable. The first constructor decides once, on the
 * main thread, whether to install the bridge, and all instances share that decision.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.opera.android.RequestDialogOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileUploadHook {
    public final WebviewBrowserView browserView;
    /**
     * Stays null until the first constructor runs and is then fixed for the process, so later
     * changes to WebviewConfig.fileUploadHookAllowed have no effect.
     */
    public static Boolean hookEnabled = null;
    public static String cachedUrl;
    public static List<UploadDialogProvider> pendingDialogs = new ArrayList<>();
    /** The hook's script, read from the raw resource once by the first page that injects it. */
    public static String script;

    @SuppressLint("AddJavascriptInterface")
    public FileUploadHook(WebviewBrowserView browserView) {
        this.browserView = browserView;
        // The lazy one-time setup of hookEnabled below uses no locking, so it depends on running
        // only on the main thread.
        MainThread.assertOnMainThread();
        // Decided once and shared by all instances
        if (hookEnabled == null) {
            // Enabled only from API 17 up to, but not including, API 21.
            if (WebviewConfig.fileUploadHookAllowed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                hookEnabled = Boolean.TRUE;
            } else {
                hookEnabled = Boolean.FALSE;
            }
        }
        if (hookEnabled) {
            // Page script reaches the bridge under the name FileUploadHookAPI.
            browserView.webView.addJavascriptInterface(new FileInputBridge(null), "FileUploadHookAPI");
        }
    }

    public class UploadDialogProvider implements DialogFactory {
        public final Runnable onConfirm;

        public UploadDialogProvider(final Runnable onConfirm) {
            this.onConfirm = onConfirm;
        }

        @Override
        public OperaDialog create(final Context context, final Tab tab) {
            // Once the dialog is built the provider is no longer waiting, so it removes itself
            // from pendingDialogs, just as cancel does.
            pendingDialogs.remove(this);
            final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int which) {
                    // -1 is the positive button
                    if (which == -1) UploadDialogProvider.this.onConfirm.run();
                    dialogInterface.dismiss();
                }
            };
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(FileUploadHook.this.browserView.webView.getContext());
            alertDialogBuilder.setCanceledOnTouchOutside(false);
            alertDialogBuilder.setTitle(R.string.title_switch_to_extreme_mode);
            alertDialogBuilder.setMessage(R.string.file_upload_unavailable);
            alertDialogBuilder.setPositiveButton(R.string.tab_switch_snack_button, onClickListener);
            alertDialogBuilder.setNegativeButton(R.string.cancel_button, onClickListener);
            return alertDialogBuilder;
        }

        @Override
        public void cancel() {
            pendingDialogs.remove(this);
        }
    }

    public class FileInputBridge {
        /**
         * Volatile because the bridge method runs on the WebView's JavaScript thread, while the
         * delayed runnable clears the flag on the main thread.
         */
        public volatile boolean uploadPending = false;

        public FileInputBridge(OpenUrlTask unused) {
        }

        @JavascriptInterface
        public void onFileInputClicked() {
            // Clicks that arrive while a run is queued are dropped, so a burst of clicks within
            // the 300 ms delay produces one dialog or toast.
            if (uploadPending) return;
            uploadPending = true;

            FileUploadHook.this.browserView.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadPending = false;
                    if (!hookEnabled) return;
                    final Tab tab = FileUploadHook.this.browserView.browserCallback.getTab();
                    final Browser.RenderProfile target = tab.resolveRenderProfile(tab.getUrl(), null, null);
                    // If the current URL still resolves to the WebView backend, no dialog is
                    // offered and only the failure toast is shown.
                    if (target.backend == Browser.RenderBackend.Webview) {
                        Toast.makeText(AppContext.context, R.string.file_upload_failed).show(false);
                        return;
                    }

                    final URL url = UrlUtils.parseUrl(tab.getUrl());
                    // The dialog is offered only for a parseable URL whose host passes
                    // isFacebookHost; any other page gets the persistent unavailable toast.
                    if (url != null && isFacebookHost(url.getHost())) {
                        final UploadDialogProvider dialogProvider = new UploadDialogProvider(new OpenUrlTask(FileUploadHook.this, tab, url));
                        pendingDialogs.add(dialogProvider);
                        EventBus.post(new RequestDialogOperation(dialogProvider, tab));
                    } else {
                        final Toast toast = Toast.makeText(AppContext.context, R.string.file_upload_unavailable);
                        toast.persistent = true;
                        toast.show(false);
                    }
                }
            }, 300L);
        }
    }

    private static boolean isFacebookHost(String host) {
        if (host == null) return false;
        final String h = host.toLowerCase(Locale.ROOT);
        // Matches the exact domain or any subdomain; the leading dot in the suffix check stops a
        // host that merely ends with the same letters from matching.
        return h.equals("facebook.com") || h.endsWith(".facebook.com");
    }
}
