package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.opera.android.browser.webview.WebviewBrowserView;

/**
 * The page view for the platform's old (pre-Chromium) WebView, which cannot slide under the
 * toolbar: it draws the page topOffset pixels lower, leaving a band for the toolbar above it, and
 * moves touches up by the same amount so they land where the page shows.
 */
public class PlainScrollView extends BrowserScrollView {
    public int topOffset;

    public PlainScrollView(Context context, WebviewBrowserView browserView) {
        super(context, browserView);
    }

    @Override
    public void setToolbarOffset(int toolbarOffset) {
        topOffset = toolbarOffset;
        super.setToolbarOffset(toolbarOffset);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, topOffset);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        event.offsetLocation(0, -topOffset);
        try {
            return super.dispatchTouchEvent(event);
        } finally {
            event.offsetLocation(0, topOffset);
        }
    }
}
