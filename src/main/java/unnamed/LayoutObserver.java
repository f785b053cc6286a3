package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a popup's container just below its anchor (the address bar) whenever the window lays out,
 * so the popup follows the bar as it grows or moves.
 */
public class LayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    /** The anchor; null once the popup is gone. */
    public View view;
    public final View container;

    public LayoutObserver(View view, View container) {
        this.view = view;
        this.container = container;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        onGlobalLayout();
    }

    @Override
    public void onGlobalLayout() {
        int[] anchor = new int[2];
        int[] parent = new int[2];
        view.getLocationInWindow(anchor);
        ((View) container.getParent()).getLocationInWindow(parent);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        int top = anchor[1] + view.getHeight() - parent[1];
        if (params.topMargin != top) {
            params.topMargin = top;
            container.setLayoutParams(params);
        }
    }
}
