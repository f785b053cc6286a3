package unnamed;

/**
 * Moves a dropped item to the position under the drop point, when its policy allows the move.
 */
public class DragItemAdapter<T> {

    /** The list the items are dragged in. */
    public interface ItemSource<T> {
        /** The position of the item at x, y in the list's view, or -1. */
        int positionAt(float x, float y);

        void moveTo(T item, int position);
    }

    public interface Policy<T> {
        boolean canMove(T item, int position);
    }

    public final ItemSource<T> source;
    public final Policy<? super T> policy;

    public DragItemAdapter(ItemSource<T> source, Policy<? super T> policy) {
        this.source = source;
        this.policy = policy;
    }

    /** The position the dragged item is over, or -1. */
    public int hoverPosition = -1;

    public void hover(float x, float y) {
        hoverPosition = source.positionAt(x, y);
    }

    public void reset() {
        hoverPosition = -1;
    }

    public boolean drop(T item, float x, float y) {
        int position = source.positionAt(x, y);
        if (position < 0 || !policy.canMove(item, position)) {
            return false;
        }
        source.moveTo(item, position);
        return true;
    }
}
