package unnamed

import androidx.recyclerview.widget.RecyclerView

object AdapterUtils {
    /** The position of the row whose stable id is the given id, or RecyclerView.NO_POSITION. */
    @JvmStatic
    fun positionOfId(adapter: RecyclerView.Adapter<*>, id: Int): Int {
        for (position in 0 until adapter.itemCount) {
            if (adapter.getItemId(position) == id.toLong()) return position
        }
        return RecyclerView.NO_POSITION
    }
}
