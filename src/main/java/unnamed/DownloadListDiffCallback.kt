package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Two rows are the same row when both are the header or both show the same download id; a
 * download row shows the same while it wraps the same download.
 */
class DownloadListDiffCallback : DiffUtil.ItemCallback<DownloadListItem>() {
    override fun areItemsTheSame(oldItem: DownloadListItem, newItem: DownloadListItem): Boolean =
        when (oldItem) {
            is PlaceholderListItem -> newItem is PlaceholderListItem
            is DownloadListWrapper -> newItem is DownloadListWrapper &&
                oldItem.download.downloadId == newItem.download.downloadId
        }

    override fun areContentsTheSame(oldItem: DownloadListItem, newItem: DownloadListItem): Boolean =
        oldItem !is DownloadListWrapper ||
            (newItem is DownloadListWrapper && oldItem.download === newItem.download)
}
