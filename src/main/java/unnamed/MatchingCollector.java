/*
 * Click callback that adds each clicked formatter item the matcher pairs with a fixed anchor to a
 * shared result list.
 */
package unnamed;

public class MatchingCollector implements ItemClickCallback {
    public final AbstractFormatter anchor;
    public final ItemList results;
    public final ItemMatcher matcher;

    public MatchingCollector(AbstractFormatter anchor, ItemList list, ItemMatcher matcher) {
        this.anchor = anchor;
        this.results = list;
        this.matcher = matcher;
    }

    @Override
    public void onItemClick(ListItem item, int position) {
        // Items of other types are ignored, and the position is never used.
        if (item instanceof AbstractFormatter) {
            final AbstractFormatter other = (AbstractFormatter) item;
            if ((this.matcher.matches(this.anchor, other))) {
                this.results.add(other);
            }
        }
    }

    @Override
    public void onItemLongClick(ListItem item, int adapterPosition) {
    }
}
