package unnamed;

/**
 * Posted after a news feed refresh: once the new items are laid out, selection (the item that
 * plays or is highlighted) is turned on again in the fragment's list.
 */
public final class RefreshRunnable implements Runnable {
    public final NewsFeedFragment2 fragment;

    public RefreshRunnable(NewsFeedFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may have lost its view while this was waiting.
        if (fragment.isAdded() && fragment.recyclerView != null) {
            fragment.recyclerView.setSelectionEnabled(true);
        }
    }
}
