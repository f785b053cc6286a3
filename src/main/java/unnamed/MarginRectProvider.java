package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

/**
 * An {@link PopupView.AnchorRectProvider} whose rect is the view's screen rect inset by
 * {@code margin} px on every side.
 *
 * <p>If the {@code gravity} has {@link Gravity#TOP}, the rect collapses to its inset top edge;
 * if it has {@link Gravity#BOTTOM}, to its inset bottom edge.
 */
public class MarginRectProvider implements PopupView.AnchorRectProvider {

    public final View view;
    public final int margin;

    public final int gravity;

    public MarginRectProvider(View view, int margin, int gravity) {
        this.gravity = gravity;
        this.view = view;
        this.margin = margin;
    }

    /**
     * True only when every bit of flag is set, so a combined flag needs all of its bits.
     */
    public static boolean hasFlag(int bitfield, int flag) {
        return (bitfield & flag) == flag;
    }

    @Override
    public Rect getAnchorRect() {

        // The rect from getScreenRect is changed in place and returned.
        Rect rect = PopupView.getScreenRect(view);

        int horizontalProvidedMargin = margin;
        int verticalProvidedMargin = margin;

        // Create the margin-inset anchor frame.
        int left = rect.left + horizontalProvidedMargin;
        int top = rect.top + verticalProvidedMargin;
        int right = rect.right - horizontalProvidedMargin;
        int bottom = rect.bottom - verticalProvidedMargin;

        // TOP is checked first, so a gravity with both TOP and BOTTOM bits collapses to the top
        // edge.
        if (hasFlag(gravity, Gravity.TOP)) {
            // A zero-height rect at the inset top; a margin larger than half the view's size can
            // leave left greater than right.
            rect.set(left, top, right, top);
        } else if (hasFlag(gravity, Gravity.BOTTOM)) {
            rect.set(left, bottom, right, bottom);
        } else {
            rect.set(left, top, right, bottom);
        }
        return rect;
    }
}
