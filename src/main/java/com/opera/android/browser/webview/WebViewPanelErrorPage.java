/*
 * Shows an error panel whose refresh button forwards clicks to a listener that can be set or
 * replaced at any time.
 */
package com.opera.android.browser.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.LayoutDirectionRelativeLayout;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

public final class WebViewPanelErrorPage extends LayoutDirectionRelativeLayout {

    public RefreshListener listener;

    public StylingTextView refreshButton;

    public interface RefreshListener {
        void onRefresh();
    }

    public WebViewPanelErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        refreshButton = findViewById(R.id.refresh_button);
        // Layouts without the refresh button are accepted; no click handler is attached then.
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The listener is read at click time, so one set after inflation still gets
                    // clicks; without a listener a click does nothing.
                    RefreshListener listener = WebViewPanelErrorPage.this.listener;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
        }
    }
}
