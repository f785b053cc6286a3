package unnamed;

/**
 * The cards of a source that pass isValid, in the source's order, kept in step with it: its own
 * listeners hear of a card when it enters the filtered list, changes while in it, or leaves it
 * (it left the source or stopped passing).
 */
public abstract class CardFilter extends EventDispatcher {
    public final EventDispatcher source;

    public CardFilter(EventDispatcher source) {
        this.source = source;
        for (FeedEntry entry : source.getItems()) {
            if (isValid(entry)) {
                items.add(entry);
            }
        }
        source.addListener(new Listener() {
            @Override
            public void onAdded(FeedEntry item) {
                update(item);
            }

            @Override
            public void onRemoved(FeedEntry item) {
                update(item);
            }

            @Override
            public void onChanged(FeedEntry item) {
                update(item);
            }
        });
    }

    public abstract boolean isValid(FeedEntry entry);

    public final void update(FeedEntry entry) {
        boolean passes = source.getItems().contains(entry) && isValid(entry);
        boolean listed = items.contains(entry);
        if (passes && !listed) {
            items.add(positionOf(entry), entry);
            dispatchAdded(entry);
        } else if (!passes && listed) {
            items.remove(entry);
            dispatchRemoved(entry);
        } else if (passes) {
            dispatchChanged(entry);
        }
    }

    /** The number of listed cards that come before the entry in the source. */
    private int positionOf(FeedEntry entry) {
        int position = 0;
        for (FeedEntry other : source.getItems()) {
            if (other == entry) {
                break;
            }
            if (items.contains(other)) {
                position++;
            }
        }
        return position;
    }
}
