/*
 * Wires the image editor's undo and redo buttons to a shared History by moving currentIndex and
 * replaying entries through history.notifier. Undo never removes entries. Instead it emits an
 * inverse entry as if it had just been added, then steps the index back. Redo steps forward and
 * re-emits the stored entry, so listeners apply both directions the same way.
 */
package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import com.opera.hype.image.editor.History

internal class HistoryButtons(views: ImageEditorViewBinding, private val history: History) {
    val sidebar: LinearLayout = views.sidebarHistory

    private val undoButton: ImageView = views.historyActionUndo.apply {
        setOnClickListener {
            if (history.canUndo()) {
                // The entry at currentIndex is the most recently applied one, so it is the one to
                // invert.
                val entry = history.entries[history.currentIndex]
                val historyEntry = when (entry.action) {
                    History.Entry.Action.CHANGED -> {
                        val reversed = (entry.payload as History.Reversable).reverse()
                        History.Entry(entry.action, reversed)
                    }
                    else -> {
                        // ADDED becomes REMOVED, and any other non-CHANGED action becomes ADDED.
                        val inverseAction = if (entry.action == History.Entry.Action.ADDED) {
                            History.Entry.Action.REMOVED
                        } else {
                            History.Entry.Action.ADDED
                        }
                        History.Entry(inverseAction, entry.payload)
                    }
                }
                (history.currentIndex--)
                history.notifier.onEntryAdded(historyEntry)
                history.notifier.onChanged()
            }
        }
    }
    private val redoButton: ImageView = views.historyActionRedo.apply {
        setOnClickListener {
            // Redo is possible only while an entry exists past currentIndex; with 3 entries and
            // index 1 it moves to 2, and at index 2 it does nothing.
            if (history.currentIndex < (history.entries.size - 1)) {
                // Pre-increment, so the entry replayed is the one just stepped onto.
                val new = ++history.currentIndex
                history.notifier.onEntryAdded(history.entries[new])
                history.notifier.onChanged()
            }
        }
    }
}
