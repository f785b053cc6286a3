/*
 * Runs staggered enter and exit animations for a page's background, title, subtitle, body, extra
 * info text and button, each through a ScrollOffsetHelper built for the given transition.
 * bindViews resets the extra info text after the superclass binds its views. On enter each text
 * view receives scroll.previousOffset, so it follows the view before it. On exit each view gets
 * its own fixed value, rising from 700 to 850.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/**
 * Page holder that also animates the additional info text.
 */
public class AdditionalInfoHolder extends AnimatedPageHolder {

    /**
     * Initialized when the holder is constructed, after the superclass constructor has run and
     * before bindViews is called.
     */
    public final View additionalInfoText = findView(R.id.additional_info_text);

    public AdditionalInfoHolder(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Runs after super.bindViews so the reset applies to the state the superclass leaves on
        // this view.
        NotificationHelper.resetView(additionalInfoText);
    }

    @Override
    public void applyEnterAnimation(@NonNull FragmentTransition t) {
        ScrollOffsetHelper scroll = ScrollOffsetHelper.createSticky(this, t);

        scroll.setOffset(backgroundView, 600, 350);

        scroll.addOffset(titleView, 50, scroll.previousOffset);
        scroll.addOffset(subtitleView, 50, scroll.previousOffset);
        scroll.addOffset(bodyView, 50, scroll.previousOffset);
        // Passes 0 where the other text views pass 50.
        scroll.addOffset(additionalInfoText, 0, scroll.previousOffset);

        // The button goes through applyScroll rather than addOffset and comes last, after every
        // other view has been given its offset.
        scroll.applyScroll(buttonView, 50);
    }

    @Override
    public void applyExitAnimation(@NonNull FragmentTransition t) {
        ScrollOffsetHelper scroll = ScrollOffsetHelper.createFloating(this, t);

        scroll.setOffset(backgroundView, 650, 0);
        scroll.addOffset(titleView, 50, 700);
        scroll.addOffset(subtitleView, 50, 750);
        scroll.addOffset(bodyView, 50, 800);
        // Shares 800 with the body view and passes 0 instead of 50, matching how the enter
        // animation treats this view.
        scroll.addOffset(additionalInfoText, 0, 800);
        scroll.addOffset(buttonView, 50, 850);
    }
}
