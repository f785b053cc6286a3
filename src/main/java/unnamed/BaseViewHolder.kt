/*
 * Drives a speed-dial card's hover feedback. The init block builds one animator that resizes the
 * card view between the card-size and hovered-size dimensions. stateListener chooses an action
 * from the ordinal of each item state it receives. Ordinal 0 shows the card and title, clears the
 * outline and shrinks animators back; ordinal 1 hides both behind an outline drawable; ordinal 2
 * plays animators forward. refresh runs onUnbind and then recycle, which are empty hooks for
 * subclasses to override.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.opera.mini.pro.R

abstract class BaseViewHolder<T : FavoriteItem>(
    @JvmField val context: Context,
    container: ViewGroup
) : ContainerPresenter<T>(context, container) {

    @JvmField
    protected val animators = ArrayList<SpeedDialAnimator>()

    init {
        val animator = SpeedDialAnimator()
        animator.setFloatValues(
            resources.getDimension(R.dimen.speed_dial_card_size),
            resources.getDimension(R.dimen.speed_dial_card_hovered_size)
        )
        animator.setDuration(resources.getInteger(R.integer.grid_item_anim_duration).toLong())
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val layoutParams = cardView.layoutParams
                // The animated float pixel size is cut to an int, so 120.7 becomes 120. The same
                // value goes to height and width, so the card stays square.
                val i = (valueAnimator.animatedValue as Float).toInt()
                layoutParams.height = i
                layoutParams.width = i
                // The params are assigned back because only the setter makes the view request a
                // new layout; changing the fields alone would not resize the card.
                cardView.layoutParams = layoutParams
            }
        })
        animators.add(animator)
    }

    @JvmField
    val stateListener: FreeMusicFooterItem.ItemStateListener = object : FreeMusicFooterItem.ItemStateListener {
        override fun onItemState(item: FavoriteItem, visualState: FreeMusicFooterItem.ItemState) {
            val ordinal = visualState.ordinal

            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        // Ordinals above 2 are ignored.
                        return
                    }

                    for (animator in animators) {
                        // A fraction below 1 means the animator has not reached the hovered size,
                        // so an animator that has finished is not restarted from the small size.
                        if (animator.animatedFraction < 1) {
                            animator.start()
                        }
                    }
                    return
                }
                with(this@BaseViewHolder) {
                    cardView.visibility = View.INVISIBLE
                    titleView.visibility = View.INVISIBLE
                    outlineView.setBackgroundResource(R.drawable.speed_dial_outline)
                }
                return
            }
            val w: SpeedDialViewHolder2 = this@BaseViewHolder
            val card = w.cardView
            card.visibility = View.VISIBLE
            val title = w.titleView
            title.visibility = View.VISIBLE
            val outline = w.outlineView
            outline.background = null
            for (animator in animators) {
                // Only animators that have moved off the start are reversed, and pinned ones keep
                // their hovered size.
                if (animator.animatedFraction > 0 && !animator.isPinned) {
                    animator.reverse()
                }
            }
        }
    }

    // Called when the adapter recycles this holder: lets go of what the bound item held.
    override fun refresh() {
        onUnbind()
        recycle()
    }

    open fun onUnbind() {
    }

    open fun recycle() {
    }

    companion object {
    }
}
