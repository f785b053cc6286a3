package unnamed;

import com.opera.android.browser.obml.OBMLView;

/**
 * A request for the context menu of a page at a point: the page's view and the point in view
 * coordinates.
 */
public class ContextMenuRequest {
    public final OBMLView obmlView;
    public final int x;
    public final int y;

    public ContextMenuRequest(OBMLView obmlView, int x, int y) {
        this.obmlView = obmlView;
        this.x = x;
        this.y = y;
    }
}
