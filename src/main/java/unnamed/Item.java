package unnamed;

/**
 * An item shown in a feed list. getTypeId is 0 unless the item sets its own type id. As an in-feed
 * item (SubscriptionHolder) it goes at its position in the feed of the category that takes it.
 */
public abstract class Item<T> {
    /** The active category that took the item (updateCategory). */
    public String category;

    public int getTypeId() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    /** Where the item goes in the feed's list. */
    public int feedPosition() {
        return 0;
    }

    public void updateCategory(String category) {
        this.category = category;
    }

    /** Whether the category's feed shows the item. */
    public boolean matches(String category) {
        return category.equals(this.category);
    }
}
