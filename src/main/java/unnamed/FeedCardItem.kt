package unnamed

import android.graphics.Bitmap
import android.view.View
import com.airbnb.lottie.LottieComposition

/** A message card shown in the news feed at a position, in the categories its matcher takes. */
data class FeedCardItem(
        val position: Int,
        val matcher: CategoryMatcher,
        val centerImage: Bitmap?,
        val animation: LottieComposition?,
        val title: String,
        val message: String,
        val positiveButtonText: String,
        val negativeButtonText: String?,
        val positiveButtonClickListener: View.OnClickListener,
        val negativeButtonClickListener: View.OnClickListener?
) : Item<FeedCardItem>() {
    override fun feedPosition() = position

    override fun matches(category: String) = matcher.category == category
}
