package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Loads a Picasso request as a bitmap, suspending until it arrives; null when the load fails.
 */
object ImageBitmapLoader {
    suspend fun load(request: RequestCreator, picasso: Picasso): Bitmap? =
        suspendCancellableCoroutine { continuation ->
            // Picasso keeps targets weakly; the cancellation handler holds this one until the end.
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    continuation.resume(bitmap)
                }

                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                    continuation.resume(null)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }
            continuation.invokeOnCancellation { picasso.cancelRequest(target) }
            request.into(target)
        }
}
