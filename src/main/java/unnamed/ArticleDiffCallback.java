/*
 * Tells the MyersDiff differ whether two track list items are the same entry and whether their
 * shown data changed. Both checks first unwrap each item to its TrackInfo2.
 */
package unnamed;

public class ArticleDiffCallback extends MyersDiff.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        TrackInfo2 oldInfo = ((TrackListItem) oldItem).track;
        TrackInfo2 newInfo = ((TrackListItem) newItem).track;

        // Items match by id alone; id must be non-null.
        return oldInfo.id.equals(newInfo.id);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        TrackInfo2 oldInfo = ((TrackListItem) oldItem).track;
        TrackInfo2 newInfo = ((TrackListItem) newItem).track;

        // Each reference field is compared with equals on the old value, so it must be non-null.
        // Position is included, so a moved track counts as changed content.
        return oldInfo.genre.equals(newInfo.genre)
                && oldInfo.artist.equals(newInfo.artist)
                && oldInfo.title.equals(newInfo.title)
                && oldInfo.durationSeconds == newInfo.durationSeconds
                && oldInfo.url.equals(newInfo.url)
                && oldInfo.thumbnailUrl.equals(newInfo.thumbnailUrl)
                && oldInfo.position == newInfo.position;
    }
}
