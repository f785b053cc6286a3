package unnamed

/** A row of the downloads list: the header placeholder or a download. */
sealed class DownloadListItem

object PlaceholderListItem : DownloadListItem()

class DownloadListWrapper(@JvmField val download: DownloadItem) : DownloadListItem()
