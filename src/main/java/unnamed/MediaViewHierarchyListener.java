package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Lets an image the ad's media view adds keep its aspect ratio within the view's bounds. */
public class MediaViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
