package unnamed;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;

/**
 * A long press on a link or an image of the page asks the web view for the link and image urls
 * under the finger; the answer comes to the view's message handler, which shows the context menu
 * (see BrowserScrollView.handleHitTest). Other long presses are left to the web view (text
 * selection).
 */
public class LongPressListener implements View.OnLongClickListener {
    public final BrowserScrollView view;

    public LongPressListener(BrowserScrollView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = view.getHitTestResult();
        if (result == null) {
            return false;
        }
        switch (result.getType()) {
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
            case WebView.HitTestResult.IMAGE_TYPE:
                Message message = view.messageHandler.obtainMessage(0, result);
                view.requestFocusNodeHref(message);
                return true;
            default:
                return false;
        }
    }
}
