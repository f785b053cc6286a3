package com.opera.ad.mraid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import unnamed.MraidViewListener;
import unnamed.UrlCallbacks;

/**
 * Ad view for MRAID creatives: the markup runs in its own web view, and the listener (may be
 * null) hears when the page is ready.
 */
public class MRAIDView extends UrlCallbacks {
    public MraidWebView webView;
    public final MraidViewListener listener;

    public MRAIDView(Context context, MraidViewListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View createClickView() {
        // Runs from the base constructor, before this class's fields are set.
        webView = new MraidWebView(context, this);
        addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public boolean hasMedia() {
        return false;
    }

    @Override
    public void releaseViews() {
        webView.onPause();
    }

    /** Web view whose paused flag tells MediaView to resume it when shown again. */
    public static class MraidWebView extends WebView {
        public boolean paused;

        public MraidWebView(Context context, final MRAIDView owner) {
            super(context);
            getSettings().setJavaScriptEnabled(true);
            setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (owner.listener != null) {
                        owner.listener.onReady(owner);
                    }
                }
            });
        }

        @Override
        public void onPause() {
            super.onPause();
            paused = true;
        }
    }
}
