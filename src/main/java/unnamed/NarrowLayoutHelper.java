package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/**
 * Keeps a list narrow on wide screens: when the window is wider than the list's maximum content
 * width, equal side padding centres the content at that width. update() recomputes it for the
 * current configuration.
 */
public class NarrowLayoutHelper {
    public final View view;

    public NarrowLayoutHelper(View view) {
        this.view = view;
    }

    public void update() {
        int maxWidth = view.getResources().getDimensionPixelSize(R.dimen.narrow_layout_max_width);
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int side = Math.max(0, (width - maxWidth) / 2);
        view.setPaddingRelative(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }
}
