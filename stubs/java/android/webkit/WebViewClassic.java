package android.webkit;

import android.view.View;

/**
 * Stand-in for the framework's hidden WebViewClassic (Android 4.1-4.3), of which only the
 * embedded-title-bar delegate is used: a web view that scrolls a title bar above the page.
 */
public class WebViewClassic {
    public interface TitleBarDelegate {
        int getTitleHeight();

        void onSetEmbeddedTitleBar(View title);

        int computeTitleBarScrollRange();
    }
}
