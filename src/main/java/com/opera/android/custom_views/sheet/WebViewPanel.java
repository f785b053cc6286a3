/*
 * A bottom sheet that shows one web page. createSheet returns a request whose initializer, once
 * the layout is inflated, stores the panel size, asks for a new layout and loads the url.
 * onFinishInflate finds the close button, progress bar and web view wrapper, and makes the panel
 * the wrapper's listener, so load starts and finishes drive the progress tracker. While attached,
 * the panel is the static instance.
 */
package com.opera.android.custom_views.sheet;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.custom_views.PageLoadingProgressBar;
import com.opera.android.custom_views.SimpleWebviewWrapper;
import com.opera.mini.pro.R;

import java.util.Map;

import unnamed.BottomSheetView;
import unnamed.ProgressTracker;
import unnamed.SheetView;
import unnamed.UrlUtils;
import unnamed.WebViewProgressListener;
import unnamed.WebViewUrlPredicate;

/**
 * The in-app browser: a sheet with a web view that shows one page at the height its panel size
 * asks for. Links that leave the page open in a tab.
 */
public class WebViewPanel extends BottomSheetView implements SimpleWebviewWrapper.Listener {

    /**
     * FULL keeps the height the parent offers; HALF halves it in onMeasure.
     */
    public enum PanelSize {
        FULL,
        HALF
    }

    /** The panel that shows now, if any. */
    public static WebViewPanel instance;

    public PanelSize panelSize;
    public PageLoadingProgressBar progressBar;
    public SimpleWebviewWrapper webviewWrapper;
    public String currentUrl;
    public final ProgressTracker progressTracker = new ProgressTracker(new WebViewProgressListener(this));

    public WebViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isSupportedUrl(String url) {
        return UrlUtils.isHttpOrHttps(url);
    }

    public static SheetView.Request createSheet(final String url, final PanelSize panelSize) {
        return new SheetView.Request(R.layout.webview_panel, new SheetView.Request.Initializer() {
            @Override
            public void onInflated(SheetView sheet) {
                WebViewPanel panel = (WebViewPanel) sheet;
                panel.panelSize = panelSize;
                // The size is set after inflation, so a new layout pass is needed for onMeasure to
                // see it; until then panelSize is null and the sheet measures at full height.
                panel.requestLayout();
                panel.load(url);
            }

            @Override
            public void onDiscarded() {
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.webview_panel_close).setOnClickListener(v -> dismiss());
        progressBar = findViewById(R.id.webview_panel_progressbar);
        webviewWrapper = findViewById(R.id.webview_panel_webview);
        webviewWrapper.listener = this;
        webviewWrapper.urlFilter = new WebViewUrlPredicate<String>(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (panelSize == PanelSize.HALF) {
            // With 1600 px available, HALF measures the sheet at exactly 800 px, whatever mode the
            // parent passed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        instance = this;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared only while it still points here, so a newer panel attached before this one
        // detaches stays the instance.
        if (instance == this) {
            instance = null;
        }
        super.onDetachedFromWindow();
    }

    public void load(String url) {
        // Set before loading; onLoadStarted later replaces it with the url the wrapper reports.
        currentUrl = url;
        webviewWrapper.webView.loadUrl(url);
    }

    @Override
    public void onProgress(int progress) {
        // The value is only stored; the tracker reads it between start and finish.
        progressTracker.progress = progress;
    }

    @Override
    public void onLoadStarted() {
        currentUrl = webviewWrapper.currentUrl;
        progressTracker.start();
    }

    @Override
    public void onLoadFinished(boolean success, String url) {
        progressTracker.finish();
    }

    @Override
    public void onTitleChanged() {
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
    }

    @Override
    public void onUrlOverride(String url) {
        // The sheet closes and the url goes to the browser as a link navigation instead of loading
        // in this web view.
        dismiss();
        BrowserGotoOperation.forUrl(url).setSource(Browser.NavigationSource.Link).post();
    }

    @Override
    public Map<String, String> getHeaders(String url) {
        // Null adds no extra request headers.
        return null;
    }

    @Override
    public void onRefresh() {
    }
}
