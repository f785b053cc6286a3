/*
 * Feeds the downloads list: a header placeholder plus one row per download, with updates diffed by
 * ListAdapter. A download whose id matches swipeDeleteHelper.requestId is shown as an undo row
 * instead of its normal row, and pressing undo clears that id so the row turns back. Only default
 * rows get a DownloadViewHolder, and binding, attach and detach work is done for those rows alone.
 * The adapter itself is handed to each row as its action listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.mini.pro.R

class DownloadsAdapter(
    private val swipeDeleteHelper: SwipeDeleteHelper,
    private val headerView: View,
    private val clickBlocker: ActionGate,
    private val multiSelection: SelectionTracker,
    private val downloadViewHolderListener: DownloadViewHolder.ActionListener,
    @JvmField val contextMenuController: DownloadActionHandler2,
    private val selectedIcon: ImageCrossfader.DrawablePair,
    @JvmField val layoutStrategy: LayoutStrategy
) : ListAdapter<DownloadListItem, RecyclerView.ViewHolder>(DownloadListDiffCallback()),
    DownloadViewHolder.ActionListener {

    /** The list this adapter is attached to; its rows cast their listener back to the adapter. */
    @JvmField
    var listView: RecyclerView? = null

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class UndoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Placeholder items are excluded, so a list of one header and five downloads gives 5.
     */
    val downloadCount: Int
        get() = itemCount - currentList.count { it is PlaceholderListItem }

    init {
        // Stable ids let RecyclerView match rows across updates; getItemId gives each download its
        // download id and placeholders NO_ID.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return when (val item = getItem(position)) {
            is PlaceholderListItem -> RecyclerView.NO_ID
            is DownloadListWrapper -> item.download.downloadId.toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is PlaceholderListItem -> VIEW_TYPE_HEADER
            is DownloadListWrapper -> {
                if (swipeDeleteHelper.requestId == item.download.downloadId) {
                    VIEW_TYPE_UNDO
                } else {
                    VIEW_TYPE_DEFAULT
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and undo rows carry nothing per item to bind, so only default rows go on.
        if (getItemViewType(position) != VIEW_TYPE_DEFAULT) {
            return
        }
        val downloadHolder = holder as DownloadViewHolder
        val listItem = getItem(position) as DownloadListWrapper
        val download = listItem.download
        downloadHolder.bind(download)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Every header holder wraps the same headerView instance that was passed to the
            // constructor.
            VIEW_TYPE_HEADER -> HeaderViewHolder(headerView)

            VIEW_TYPE_UNDO -> {
                inflater.inflate(R.layout.swipe_delete_undo_view, parent, false).run {
                    findViewById<View>(R.id.button)!!.setOnClickListener(
                        DebouncedClickListener.throttle(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Acts only while a swipe delete is still pending; removing
                                // cancelRunnable from the main handler stops the scheduled step
                                // from running.
                                if (swipeDeleteHelper.isPending()) {
                                    MainThread.mainHandler.removeCallbacks(swipeDeleteHelper.cancelRunnable)
                                    // The position has to be found while requestId still holds the
                                    // download's id, before the reset below.
                                    val position = AdapterUtils.positionOfId(
                                        this@DownloadsAdapter,
                                        swipeDeleteHelper.requestId
                                    )
                                    // With -1 no download matches, so getItemViewType returns the
                                    // default type and notifyItemChanged rebinds a normal row.
                                    swipeDeleteHelper.requestId = -1
                                    notifyItemChanged(position)
                                }
                            }
                        })
                    )
                    UndoViewHolder(this)
                }
            }

            else -> {
                DownloadViewHolder(
                    inflater.inflate(R.layout.download_item, parent, false),
                    clickBlocker,
                    multiSelection,
                    this,
                    selectedIcon,
                    layoutStrategy,
                )
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Held so rows can reach the list while the adapter is attached; cleared again on detach.
        listView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        listView = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType != VIEW_TYPE_DEFAULT) {
            return
        }

        val downloadHolder = holder as DownloadViewHolder

        downloadHolder.bindViewState()
        downloadHolder.updateVisibilityAdapterPosition()
        downloadHolder.bindDownload()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Close any open context menu
        val controller = contextMenuController.controller
        // The menu is closed for every detached holder, including header and undo rows, because
        // this runs before the type check.
        val menu = controller?.menuView
        menu?.close()

        if (holder.itemViewType != VIEW_TYPE_DEFAULT) {
            return
        }

        val downloadHolder = holder as DownloadViewHolder
        val thumbnail = downloadHolder.thumbnail
        thumbnail.clearThumbnail()

        // Stops state refreshing for a row leaving the window; onViewAttachedToWindow binds its
        // state and download again when it returns.
        downloadHolder.unbindRefreshDownloadState()
        downloadHolder.updateVisibilityAdapterPosition()
        downloadHolder.reset()
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_UNDO = 2
    }
}
