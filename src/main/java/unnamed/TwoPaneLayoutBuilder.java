/*
 * Lays out staggered scroll offsets for a container and four rows, with separate large and small
 * variants.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class TwoPaneLayoutBuilder extends PaneLayoutBuilder {
    public TwoPaneLayoutBuilder(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void layoutLarge(FragmentTransition transition) {
        // The container gets 600 and 350, then each row is given 50 plus the helper's
        // previousOffset as read at that call, so the rows must be set in top-to-bottom order.
        ScrollOffsetHelper helper = ScrollOffsetHelper.forLarge(this, transition);
        helper.setOffset(this.container, 600, 350);
        helper.addOffset(this.firstRow, 50, helper.previousOffset);
        helper.addOffset(this.secondRow, 50, helper.previousOffset);
        helper.addOffset(this.thirdRow, 50, helper.previousOffset);
        // Only the large layout ends with applyScroll for the fourth row; the small layout offsets
        // it like the other three rows.
        helper.applyScroll(this.fourthRow, 50);
    }

    @Override
    public void layoutSmall(FragmentTransition transition) {
        ScrollOffsetHelper helper = ScrollOffsetHelper.forSmall(this, transition);
        helper.setOffset(this.container, 600, 350);
        helper.addOffset(this.firstRow, 50, helper.previousOffset);
        helper.addOffset(this.secondRow, 50, helper.previousOffset);
        helper.addOffset(this.thirdRow, 50, helper.previousOffset);
        helper.addOffset(this.fourthRow, 50, helper.previousOffset);
    }
}
