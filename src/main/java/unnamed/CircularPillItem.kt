package unnamed

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * One round pill of a grouped status bar item: its icon, and the colour its background is tinted
 * with (null or 0 for none).
 */
interface CircularPillItem {
    val color: Int?

    fun getIcon(context: Context): Drawable?
}
