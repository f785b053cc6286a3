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
     * Read once when the class loads. The format takes two strings: transferred size, then total
     * size.
     */
    public static final String sizeFormat = AppContext.context.getString(R.string.android_nearby_receive_size_mask);

    public FileProgressViewHolder(View itemView, DrawablePair drawablePair, ClickListener clickListener) {
        super(itemView, clickListener, drawablePair);
    }

    /**
     * Error wins over everything. Zero transferred shows pending, even when the total is zero.
     * Example: 512 KB of 2 MB shows both formatted sizes.
     */
    public final void setStatusText(FileProgress fileProgress) {
        long totalSize = fileProgress.totalSize;
        long transferredSize = fileProgress.transferredSize;
        if (fileProgress.hasError) {
            statusText.setText(R.string.android_nearby_file_error);
        } else if (transferredSize == 0) {
            statusText.setText(R.string.android_nearby_file_pending);
        } else if (transferredSize == totalSize) {
            statusText.setText(Formatter.formatFileSize(itemView.getContext(), totalSize));
        } else {
            statusText.setText(String.format(Locale.getDefault(), sizeFormat, Formatter.formatFileSize(itemView.getContext(), transferredSize), Formatter.formatFileSize(itemView.getContext(), totalSize)));
        }
    }

    @Override
    public void updateItem(DownloadItem2 oldItem, DownloadItem2 newItem) {
        super.updateItem(oldItem, newItem);
        // state must be a FileProgress, or the cast throws ClassCastException.
        setStatusText((FileProgress) newItem.state);
    }

    @Override
    public void bindItem(DownloadItem2 item) {
        super.bindItem(item);
        setStatusText((FileProgress) item.state);
    }
}
