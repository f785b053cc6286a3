/*
 * Produces placeholder browser pages numbered from the URI query. Every page from one factory
 * shares the factory's white container and centred title label. getView therefore returns the same
 * view for all pages, and the label shows whichever page was shown last.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.browser.Browser;

public class PlaceholderPageFactory implements PageFactory {
    public final FrameLayout container;
    public final TextView titleView;

    public PlaceholderPageFactory(Context context) {
        container = new FrameLayout(context);
        titleView = new TextView(context);

        container.setBackgroundColor(Color.WHITE);
        container.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void dispose() {
    }

    @Override
    public BrowserTab createPage(Uri uri, String referrerUrl, boolean privateMode) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric query, so those
        // cases fall back to page 0. A query of 7 gives page 7, whose getUrl ends in ?7.
        int pageNumber = 0;
        String query = uri.getQuery();
        try {
            pageNumber = Integer.parseInt(query);
        } catch (NumberFormatException ignored) {
        }
        return new TestPage(pageNumber, privateMode);
    }

    public class TestPage extends LifecycleObservers {
        public final int pageNumber;

        public TestPage(int pageNumber, boolean privateMode) {
            this.pageNumber = pageNumber;
        }

        @Override
        public void setListener(BrowserTab.TabListener listener) {
        }

        @Override
        public View getView() {
            return container;
        }

        @Override
        public void onHidden() {
            super.onHidden();
            // Because the label is shared, the outgoing page must be hidden before the next one is
            // shown, or the new page's text is wiped.
            titleView.setText("");
        }

        @Override
        public void onShown() {
            super.onShown();
            titleView.setText("Test " + pageNumber);
        }

        @Override
        public String getTitle() {
            return "Test " + pageNumber;
        }

        @Override
        public String getUrl() {
            // The URL carries the page number as its query, which createPage parses back.
            return "operaui://test?" + pageNumber;
        }

        @Override
        public boolean canGoBack() {
            return false;
        }

        @Override
        public boolean canGoForward() {
            return false;
        }

        @Override
        public boolean isSecure() {
            return false;
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public boolean isBrowsable() {
            return true;
        }

        @Override
        public boolean isSearchable() {
            return false;
        }

        @Override
        public void captureThumbnail(Browser.ThumbnailCallback callback) {
            // The thumbnail is taken from the shared container, so it shows the label set by the
            // last shown page.
            ScreenshotUtils.capture(container, 0, -1, callback);
        }

        @Override
        public boolean canReload() {
            return false;
        }
    }
}
