/*
 * Anchors a PopupView to a view by reporting that view's current on-screen bounds each time it is
 * asked.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public class ViewAnchorRect implements PopupView.AnchorRectProvider {

    public final View anchor;

    public ViewAnchorRect(PopupView popupView, View anchor) {
        this.anchor = anchor;
    }

    @Override
    public Rect getAnchorRect() {
        return PopupView.getScreenRect(anchor);
    }
}
