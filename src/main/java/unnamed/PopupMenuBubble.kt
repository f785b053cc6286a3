/*
 * Builds a popup whose content is a vertical RecyclerView list anchored to the top end, with row
 * removal animation timed to match the container's resize transition.
 */
package unnamed

import android.animation.LayoutTransition
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.mini.pro.R

internal class PopupMenuBubble(context: Context) : PopupView(context) {

    @JvmField
    val recyclerView: RecyclerView

    init {
        setContentLayout(R.layout.status_bar_recycler_menu_popup)
        recyclerView = contentView.findViewById<RecyclerView>(R.id.popup_menu_recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Adds run with zero duration, and the layout transition takes the animator's remove
        // duration, so a row removal and the popup's resize last equally long.
        val itemAnimator: RecyclerView.ItemAnimator = BaseItemAnimator().apply { addDuration = 0 }
        recyclerView.itemAnimator = itemAnimator
        // Requires the inflated content view to be a ViewGroup with a LayoutTransition set; the
        // cast or the calls below fail otherwise.
        val transition = (contentView as ViewGroup).layoutTransition
        transition.setDuration(itemAnimator.removeDuration)
        transition.setInterpolator(LayoutTransition.CHANGING, AccelerateDecelerateInterpolator())
        // LayoutTransition leaves CHANGING disabled by default, so it must be enabled for the
        // interpolator above to apply.
        transition.enableTransitionType(LayoutTransition.CHANGING)
        gravity = Gravity.END or Gravity.TOP
    }

}
