package unnamed;

public interface ArtItemSource<Item extends ListItem2, Art extends BaseMediaItem> {
    void addListener(ArtLoader.Listener<Art> listener);

    String buildLabel(int i, int i2);

    Item getItem();

    boolean isEmpty();

    boolean isReady();

    void removeListener(ArtLoader.Listener<Art> listener);
}
