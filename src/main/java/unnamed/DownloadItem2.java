/*
 * Wraps a MediaEntry with a mutable selection flag. Its diff callback decides when two wrappers
 * count as the same item and when their visible contents match. Identity uses the entry plus the
 * flag, while content compares only a few entry fields.
 */
package unnamed;

public class DownloadItem2 {
    public final MediaEntry state;
    public boolean selected;

    public static final MyersDiff.ItemCallback<DownloadItem2> DIFF_CALLBACK = new MyersDiff.ItemCallback<DownloadItem2>() {
        @Override
        public boolean areItemsTheSame(DownloadItem2 oldItem, DownloadItem2 newItem) {
            // Identity includes the selection flag, so toggling selected makes old and new
            // wrappers different items even when their entries are equal.
            return oldItem.state.equals(newItem.state) && (oldItem.selected == newItem.selected);
        }

        @Override
        public boolean areContentsTheSame(DownloadItem2 oldItem, DownloadItem2 newItem) {
            MediaEntry oldMedia = oldItem.state;
            MediaEntry newMedia = newItem.state;
            // Only name, timestamp and source are compared, and nulls compare equal to nulls.
            return (AppUtils2.equalsNullSafe(oldMedia.name, newMedia.name))
                    && (AppUtils2.equalsNullSafe(oldMedia.timestamp, newMedia.timestamp))
                    && (AppUtils2.equalsNullSafe(oldMedia.source, newMedia.source));
        }

        @Override
        public Object getChangePayload(DownloadItem2 oldItem, DownloadItem2 newItem) {
            // The whole new wrapper is handed back as the change payload.
            return newItem;
        }
    };

    public DownloadItem2(MediaEntry state) {
        this.state = state;
        this.selected = false;
    }

    public DownloadItem2(MediaEntry state, boolean selected) {
        this.state = state;
        this.selected = selected;
    }
}
