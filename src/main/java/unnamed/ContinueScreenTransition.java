/*
 * Holds three views of a fragment screen and moves them during a fragment transition. On detach,
 * the header gets an offset through setOffset and the list and continue container get theirs
 * through addOffset, each with its own values. Attach does nothing, and update resets the same
 * three views.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

public class ContinueScreenTransition extends FragmentViewHolder {
    /**
     * These lookups run as field initializers, which Java executes right after super(fragment)
     * returns.
     */
    public final View headerText = findView(R.id.header_text);
    public final View listView = findView(R.id.list_view);
    public final View continueContainer = findView(R.id.continue_container);

    public ContinueScreenTransition(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onAttach(FragmentTransition transition) {
    }

    @Override
    public void onDetach(FragmentTransition transition) {
        // One helper, created from this holder and the transition, receives all three offsets.
        ScrollOffsetHelper offsetHelper = ScrollOffsetHelper.createFloating(this, transition);
        offsetHelper.setOffset(this.headerText, 750, 0);
        offsetHelper.addOffset(this.listView, 50, 800);
        offsetHelper.addOffset(this.continueContainer, 50, 850);
    }

    @Override
    public void update() {
        // Resets exactly the views that onDetach offsets, so a later update undoes that state.
        NotificationHelper.resetViews(new View[]{this.headerText, this.listView, this.continueContainer});
    }
}
