/*
 * Shows a file transfer's status text in a list row. The text is recomputed whenever an item is
 * bound or set, from the byte counts and failure flag of the item's state.
 */
package unnamed;

import android.text.format.Formatter;
import android.view.View;

import com.opera.mini.pro.R;
import unnamed.ImageCrossfader.DrawablePair;

import java.util.Locale;

/**
 * View holder for a file progress.
 */
public class FileProgressViewHolder extends ClickableViewHolder {
    /**
     * Loaded once, when the class is initialised. The template is filled with the transferred size
     * first and the total size second.
     */
    public static final String sizeFormat = AppContext.context.getString(R.string.android_nearby_receive_size_mask);

    public FileProgressViewHolder(View itemView, DrawablePair drawablePair, ClickListener clickListener) {
        super(itemView, clickListener, drawablePair);
    }

    public final void setStatusText(TimedRequest3 fileProgress) {
        long totalSize = fileProgress.bytesTotal;
        long transferredSize = fileProgress.bytesDone;
        // The checks run in order: failure wins, then zero bytes sent shows pending, then a
        // finished transfer shows the total, and any other case shows done of total. For example,
        // 500 of 2000 bytes fills the template with the formatted 500 and 2000.
        if (fileProgress.failed) {
            fileSize.setText(R.string.android_nearby_file_error);
        } else if (transferredSize == 0) {
            fileSize.setText(R.string.android_nearby_file_pending);
        } else if (transferredSize == totalSize) {
            fileSize.setText(Formatter.formatFileSize(itemView.getContext(), totalSize));
        } else {
            fileSize.setText(String.format(Locale.getDefault(), sizeFormat, Formatter.formatFileSize(itemView.getContext(), transferredSize), Formatter.formatFileSize(itemView.getContext(), totalSize)));
        }
    }

    @Override
    public void onBind(DownloadItem2 oldItem, DownloadItem2 newItem) {
        super.onBind(oldItem, newItem);
        // state must be a TimedRequest3, or the cast throws ClassCastException.
        setStatusText((TimedRequest3) newItem.state);
    }

    @Override
    public void setItem(DownloadItem2 item) {
        super.setItem(item);
        // item.state must be a TimedRequest3, or the cast throws ClassCastException.
        setStatusText((TimedRequest3) item.state);
    }
}
