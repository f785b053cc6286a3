/*
 * A view holder whose click listener is built from the same view and the given ClickTracker.
 */
package unnamed;

import android.view.View;

public class ViewEventHelper extends ContentViewHolder {

    public ViewEventHelper(View view, ClickTracker clickTracker) {
        super(view, new ClickEventListener(view, clickTracker));
    }
}
