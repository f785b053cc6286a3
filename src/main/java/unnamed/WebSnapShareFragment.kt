/*
 * Shows a captured page image with buttons to share it, save it, send it through the hype
 * connector, or close. The fragment reads the image uri, title and description from arguments set
 * by newInstance. It changes the status bar while visible and onDestroyView restores it. Share and
 * save both go through addToMediaStore, which requests write-storage permission; once it is
 * granted, StoragePermissionCallback loads the bitmap, inserts it into MediaStore and passes the
 * new content uri string to a share or save intent function. The hype button skips that step and
 * hands the original uri to the connector.
 */
package unnamed

import android.Manifest
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.opera.android.OperaMainActivity
import com.opera.android.hype.stats.HypeOpeningStatsModel
import com.opera.android.hype.stats.HypeWebSnapStatsModel
import com.opera.mini.pro.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class WebSnapShareFragment : BaseFragment(), FragmentCallbacks {

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These status bar changes are undone in onDestroyView by restoreDarkIcons and
        // unlockAndRefresh with the same 0 argument.
        StatusBarColorManager.lockAndAnimateColor(0, Color.TRANSPARENT)
        StatusBarColorManager.setOverrideDarkIcons(false)
        val view = inflater.inflate(R.layout.websnap_share_fragment, parent, false)
        val context = requireContext()
        // A missing image argument becomes Uri.EMPTY, which makes addToMediaStore return at once,
        // so share and save do nothing; the hype button still receives the empty uri.
        val imageUri = arguments?.getParcelable<Uri>(ARG_IMAGE) ?: Uri.EMPTY
        // Falls back to image/png when the resolver reports no type, so every listener gets a
        // non-null mime type.
        val mimeType = MediaScanner.getMimeType(imageUri, context.contentResolver) ?: "image/png"
        // Missing title or description become empty strings and are passed to
        // MediaStore.insertImage unchanged.
        val title = arguments?.getString(ARG_TITLE) ?: ""
        val description = arguments?.getString(ARG_DESCRIPTION) ?: ""
        ViewCompat.requireViewById<ImageView>(view, R.id.websnap_share_image)
            .also {
                Picasso.get().run {
                    // Clear the cached image for this uri before loading it
                    invalidate(imageUri)
                    // Picasso loads asynchronously, so the view is returned before the image
                    // appears.
                    load(imageUri).into(it)
                }
            }
        // Share and save use the same listener class, told apart only by the method constant.
        ViewCompat.requireViewById<View>(view, R.id.websnap_share_button).setOnClickListener(
            ShareButtonListener(
                ShareButtonListener.SHARE,
                this,
                imageUri,
                mimeType,
                title,
                description
            )
        )
        ViewCompat.requireViewById<View>(view, R.id.websnap_save_button).setOnClickListener(
            ShareButtonListener(
                ShareButtonListener.SAVE,
                this,
                imageUri,
                mimeType,
                title,
                description
            )
        )
        ViewCompat.requireViewById<View>(view, R.id.websnap_share_in_hype_button)
            .setOnClickListener(
                HypeShareClickListener(
                    imageUri,
                    mimeType,
                    title
                )
            )
        ViewCompat.requireViewById<View>(view, R.id.websnap_close_button)
            .setOnClickListener {
                close()
            }
        return view
    }

    override fun onDestroyView() {
        StatusBarColorManager.restoreDarkIcons()
        StatusBarColorManager.unlockAndRefresh(0)
        super.onDestroyView()
    }

    /**
     * Keeps the fragment rather than its activity, so the activity is fetched at click time by
     * requireActivity, which throws if the fragment is no longer attached.
     */
    class ShareButtonListener(
        private val method: Int,
        private val shareFragment: WebSnapShareFragment,
        private val imageUri: Uri,
        private val mimeType: String,
        private val title: String,
        private val description: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (method) {
                SAVE -> {
                    // Save records its stat by posting an increment event, while share records
                    // through recordMethod with ShareMethod.OTHER.
                    EventBus.post(HypeWebSnapStatsModel.IncrementEvent(8))
                    val context = shareFragment.requireActivity()
                    addToMediaStore(
                        context,
                        imageUri,
                        title,
                        description,
                        SaveIntentFunction(mimeType, context)
                    )
                }
                SHARE -> {
                    HypeWebSnapStatsModel.recordMethod(HypeWebSnapStatsModel.ShareMethod.OTHER)
                    // The cast throws ClassCastException unless the host activity is an
                    // OperaMainActivity.
                    val context = shareFragment.requireActivity() as OperaMainActivity
                    addToMediaStore(
                        context,
                        imageUri,
                        title,
                        description,
                        ShareIntentFunction(mimeType, context)
                    )
                }
                else -> throw NullPointerException()
            }
        }

        companion object {
            // Values for method: which button the listener is attached to
            const val SHARE = 0
            const val SAVE = 1
        }
    }

    class HypeShareClickListener(
        private val imageUri: Uri,
        private val mimeType: String,
        private val title: String
    ) : View.OnClickListener {
        /**
         * The description is not used here, and no storage permission is requested before
         * insertFile.
         */
        override fun onClick(view: View) {
            EventBus.post(HypeOpeningStatsModel.HypeOpeningStatsIncrementEvent(5))
            HypeWebSnapStatsModel.recordMethod(HypeWebSnapStatsModel.ShareMethod.HYPE)
            val hypeConnector = AppContext.getHypeConnector()
            val context = view.context
            hypeConnector.insertFile(
                context,
                imageUri,
                mimeType,
                title
            )
        }
    }

    /**
     * Runs the save pipeline only after permission is granted; a denial silently does nothing.
     */
    class StoragePermissionCallback(
        private val activity: ComponentActivity,
        private val imageUri: Uri,
        private val title: String,
        private val description: String,
        private val callback: Function1<in String, *>
    ) : PermissionCallback() {

        override fun onPermissionResult(granted: Boolean) {
            if (!granted) return
            // Launched in the activity's lifecycle scope, so loading and inserting are cancelled
            // if the activity is destroyed first.
            activity.lifecycleScope.launch {
                val dispatchers = CoroutineDispatchers
                val picasso = Picasso.get()
                // A null bitmap ends the coroutine without invoking the callback.
                val image = ImageBitmapLoader.load(picasso.load(imageUri), picasso) ?: return@launch
                // insertImage writes through the content resolver, so it runs on the disk
                // dispatcher rather than the main thread. It returns the new item's uri string or
                // null, and an IOException is also mapped to null.
                val mediaUri = withContext(dispatchers.disk()) {
                    try {
                        MediaStore.Images.Media.insertImage(
                            activity.contentResolver, image, title,
                            description
                        )
                    } catch (e: IOException) {
                        null
                    }
                }
                // Back on the lifecycle scope's main dispatcher, the callback runs only when an
                // uri was produced.
                mediaUri?.let { callback.invoke(it) }
            }
        }

        override fun onStarted() {}
    }

    companion object {
        private const val ARG_IMAGE = "image"
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"

        /**
         * Storing the values in the arguments Bundle lets onCreateView read them back by the same
         * keys after the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(imageUri: Uri, title: String, description: String) =
            WebSnapShareFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_IMAGE, imageUri)
                    putString(ARG_TITLE, title)
                    putString(ARG_DESCRIPTION, description)
                }
            }

        fun addToMediaStore(
            context: ComponentActivity,
            imageUri: Uri,
            title: String,
            description: String,
            callback: Function1<in String, *>
        ) {
            // Uri.EMPTY marks a missing image argument, so no permission is requested for it.
            if (imageUri == Uri.EMPTY) return
            // The save happens later in StoragePermissionCallback.onPermissionResult; this method
            // returns before any image is written.
            AppContext.getPermissionManager().requestPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                StoragePermissionCallback(
                    context,
                    imageUri,
                    title,
                    description,
                    callback
                ),
                R.string.missing_storage_permission
            )
        }
    }
}
