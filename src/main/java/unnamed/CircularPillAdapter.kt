/*
 * Shows a list of colored circular avatars in a RecyclerView. Each row is inflated as a
 * CircleImageView, and onBindViewHolder gives it the item's icon, a background tint and an
 * elevation that depends on its position. The items list is a plain property that getItemCount and
 * onBindViewHolder read directly.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.custom_views.CircleImageView
import com.opera.mini.pro.R

class CircularPillAdapter(val context: Context)
    : RecyclerView.Adapter<AvatarViewHolder>() {

    val inflater = LayoutInflater.from(context)
    /**
     * One level of elevation, multiplied in onBindViewHolder by the number of levels a position
     * gets.
     */
    val elevation = context.resources.getDimension(
            R.dimen.status_bar_grouped_item_elevation_per_level)

    var items: List<CircularPillItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val item = items[position]

        holder.avatarView.setImageDrawable(item.getIcon(context))

        val colorInt = item.color
        // Tint the background with the item's color, or clear the tint when no color is set
        holder.avatarView.background?.apply {
                // A color of 0 is handled like null, so the background tint is cleared instead of
                // painted transparent.
                if (colorInt != null && colorInt != 0) {
                    colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
                } else {
                    clearColorFilter()
                }
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives position 0 two levels, position 1 one level and position 2 none, so earlier
            // pills sit above later ones. View.elevation only exists from Lollipop onward, hence
            // the version check.
            holder.itemView.elevation = elevation * (3 - position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the cast throws if
        // the layout's root is not a CircleImageView.
        val itemView = inflater.inflate(
                R.layout.item_circular_pill, parent, false) as CircleImageView

        return AvatarViewHolder(itemView)
    }
}
