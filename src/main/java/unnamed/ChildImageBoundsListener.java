/*
 * Turns on adjustViewBounds for each ImageView added directly to the watched ViewGroup, so its
 * bounds follow the image's aspect ratio; other children and removals are ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ChildImageBoundsListener implements ViewGroup.OnHierarchyChangeListener {

    public ChildImageBoundsListener(SwitchPage switchPage) {
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewAdded(View view, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewRemoved(View view, View child) {
    }
}
