/*
 * Saves the edited image and closes the editor. The selected tool is cleared before the bitmap is
 * rendered. The rendered bitmap is added to the image store and written. Then finish reports which
 * object kinds the model holds through result extras and ends the activity with RESULT_OK.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.opera.hype.image.editor.Blur
import com.opera.hype.image.editor.ColoredPath
import com.opera.hype.image.editor.Cutout
import com.opera.hype.image.editor.Emoji
import com.opera.hype.image.editor.Text
import com.opera.hype.image.editor.stats.ImageEditorStats

class SaveAndFinishCoroutine (
    private val fragment: ImageEditorFragment,
        ) {
    suspend operator fun invoke() {
        fragment.selectedTool.value = null
        val context = fragment.requireContext()
        val bitmap = fragment.saveBitmap(context)

        // Without a rendered bitmap the editor stays open.
        if (bitmap != null) {
            val entry = ImageStore.add(bitmap)
            entry.write()
            finish()
        }
    }


    private fun finish() {
        val activity: Activity = fragment.requireActivity()
        val intent = Intent()
        val model = fragment.modelOf()
        val stats = ImageEditorStats()
        // Each flag becomes true once any object of that kind exists; objects of other types leave
        // the flags unchanged.
        model.objects.forEach {
            when (it) {
                is Cutout -> stats.cutoutUsed = true
                is Blur -> stats.blurUsed = true
                is ColoredPath -> stats.penUsed = true
                is Emoji -> stats.emojiUsed = true
                is Text -> stats.textUsed = true
            }
        }
        intent.putExtra("image-editor-stats", stats)
        // The caller receives the stats only through this result intent.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

}
