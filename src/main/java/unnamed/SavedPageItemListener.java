package unnamed;

/**
 * Hears the user's actions on a row of the saved pages list.
 */
public interface SavedPageItemListener {
    void openItemFromRow(SavedPageItem item);

    void onItemLongPressed(SavedPageItem item);
}
