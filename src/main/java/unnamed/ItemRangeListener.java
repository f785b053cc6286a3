package unnamed;

/**
 * Receives notices that items were inserted, removed, moved or changed, given as start positions
 * and counts.
 */
public interface ItemRangeListener {

    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, Object payload);

}
