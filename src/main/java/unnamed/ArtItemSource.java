/*
 * Interface for a source that supplies one list item, builds labels from two ints, reports empty
 * and ready states, and registers listeners.
 */
package unnamed;

public interface ArtItemSource<Item extends ListItem2, Art extends BaseMediaItem> {
    void addListener(ChannelPair.Listener<Art> listener);

    String buildLabel(int i, int i2);

    Item getItem();

    boolean isEmpty();

    boolean isReady();

    void removeListener(ChannelPair.Listener<Art> listener);
}
