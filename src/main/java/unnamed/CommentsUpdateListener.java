/*
 * Forwards every add, remove or range change of the comment rows to
 * CommentsFragment2.invalidateDecorations, so the fragment's dividers are worked out again after
 * each change.
 */
package unnamed;

import java.util.List;

/**
 * Redraws the comment list's dividers whenever its rows change.
 */
public class CommentsUpdateListener implements DataObserverRegistry.ItemObserver {
    public final CommentsFragment2 fragment;

    public CommentsUpdateListener(CommentsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsAdded(int positionStart, List<ListItem2> items) {
        // The arguments are ignored; the same static call covers every kind of change.
        CommentsFragment2.invalidateDecorations(fragment);
    }

    @Override
    public void onItemsRemoved(int positionStart, List<ListItem2> items) {
        CommentsFragment2.invalidateDecorations(fragment);
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {
        CommentsFragment2.invalidateDecorations(fragment);
    }
}
