/*
 * Animated page holder that adds a terms view to the page's title, subtitle, description, link and
 * action views, resets it on each update, and stages entry and exit offsets for all six views.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

public class TermsViewHolder extends AnimatedPageHolder {
    public final View termsView;

    public TermsViewHolder(Fragment fragment) {
        super(fragment);
        termsView = findView(R.id.terms);
    }

    @Override
    public void update() {
        super.update();
        NotificationHelper.resetView(termsView);
    }

    @Override
    public void onAttach(FragmentTransition animationSet) {
        // Each addOffset passes helper.previousOffset as read at that moment, so reordering these
        // calls changes which offset every view is given.
        ScrollOffsetHelper helper = ScrollOffsetHelper.createSticky(this, animationSet);
        helper.setOffset(titleView, 600, 350);
        helper.addOffset(subtitleView, 50, helper.previousOffset);
        helper.addOffset(descriptionView, 50, helper.previousOffset);
        helper.addOffset(linkView, 50, helper.previousOffset);
        helper.addOffset(termsView, 0, helper.previousOffset);
        helper.applyScroll(actionView, 50);
    }

    @Override
    public void onDetach(FragmentTransition animationSet) {
        ScrollOffsetHelper helper = ScrollOffsetHelper.createFloating(this, animationSet);
        // The exit uses fixed values, so these lines do not depend on one another's order.
        helper.setOffset(titleView, 650, 0);
        helper.addOffset(subtitleView, 50, 700);
        helper.addOffset(descriptionView, 50, 750);
        helper.addOffset(linkView, 50, 800);
        helper.addOffset(termsView, 0, 800);
        helper.addOffset(actionView, 50, 850);
    }
}
