/*
 * Holds an offset and a previous offset for page views and builds slide animations from them
 * through AnimationUtils2, passing in the host's root view and the sticky flag. The two factories
 * differ only in that flag. applyScroll hands its animation to the anchor transition; the other
 * two methods return this for chaining.
 */
package unnamed;

import android.view.View;

/**
 * Slides a page's views in (sticky) or out across the host's page, each for its duration (the
 * previous offset) after its start delay (the offset).
 */
public class ScrollOffsetHelper {
    public final FragmentTransition anchor;
    public final FragmentViewHolder host;
    public int offset;
    public int previousOffset;
    public final boolean sticky;

    public ScrollOffsetHelper(FragmentViewHolder host, FragmentTransition anchor, boolean sticky) {
        this.host = host;
        this.anchor = anchor;
        this.sticky = sticky;
    }

    public static ScrollOffsetHelper createFloating(FragmentViewHolder host, FragmentTransition anchor) {
        return new ScrollOffsetHelper(host, anchor, false);
    }

    public static ScrollOffsetHelper createSticky(FragmentViewHolder host, FragmentTransition anchor) {
        return new ScrollOffsetHelper(host, anchor, true);
    }

    /**
     * Adds dy to offset before the call, so the animation gets the new value. For example, offset
     * 100 and dy 20 pass 120, with previousOffset unchanged.
     */
    public void applyScroll(View view, int dy) {
        this.anchor.addAnimation(AnimationUtils2.createSlideAnimation(this.host.root, view, this.sticky, this.previousOffset, this.offset += dy));
    }

    /**
     * Replaces both stored offsets before building the animation.
     */
    public ScrollOffsetHelper setOffset(View view, int previousOffset, int offset) {
        this.previousOffset = previousOffset;
        this.offset = offset;
        AnimationUtils2.createSlideAnimation(this.host.root, view, this.sticky, previousOffset, offset);
        return this;
    }

    /**
     * Accumulates dy into offset like applyScroll does, but passes barHeight where the other
     * methods pass previousOffset; previousOffset itself is left unchanged.
     */
    public ScrollOffsetHelper addOffset(View v, int dy, int barHeight) {
        this.offset += dy;
        AnimationUtils2.createSlideAnimation(this.host.root, v, this.sticky, barHeight, this.offset);
        return this;
    }
}
