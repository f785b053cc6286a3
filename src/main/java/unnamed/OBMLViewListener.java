/*
 * Applies toolbar offset, hide and height events from the player to an OBMLView. Each event
 * updates the view's fields, then re-pushes its visible area, rescrolls it or refreshes it.
 */
package unnamed;

import com.opera.android.browser.obml.MiniGLView;
import com.opera.android.browser.obml.OBMLView;

public class OBMLViewListener extends PlayerEventListener {
    public final OBMLView view;

    public OBMLViewListener(OBMLView view) {
        this.view = view;
    }

    @Override
    public void onOffsetChanged(int toolbarOffset) {
        view.toolbarOffset = toolbarOffset;
        view.pushVisibleArea();
        view.updateViewport();
    }

    @Override
    public void onHideStarted(boolean capturable, int forcedSnapPosition) {
        view.setBottomInset(0);
    }

    @Override
    public void onHeightChanged(int topInset) {
        // The scroll shift follows the change in top inset, and it applies only while scrollY is
        // negative. scrollY moves by -delta, but never past -topInset. Example: old inset 40, new
        // inset 60, scrollY -30 gives delta 20 and max(-50, -60) = -50.
        int delta = topInset - view.topInset;
        view.topInset = topInset;
        if (view.scrollY < 0) {
            int scrollY = Math.max(view.scrollY - delta, -topInset);
            view.applyScrollAndZoom(view.scrollX, scrollY, view.zoomLevel, view.dirtyX, view.dirtyY, view.dirtyZoom, false, false);
        }
        if (view.glView != null) {
            ((MiniGLView) view.glView).refresh();
        }
        // The bottom inset copies topInset only when edge-to-edge is allowed; otherwise it is set
        // to 0.
        view.setBottomInset(ContentStoreInitializerKt.edgeToEdge.allowed ? topInset : 0);
    }
}
