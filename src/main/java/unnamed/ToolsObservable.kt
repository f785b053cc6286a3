/*
 * Property delegate for the fragment's tool list; after each assignment it sets the fragment's
 * hasSingleTool to whether the list holds exactly one tool.
 */
package unnamed

import com.opera.hype.image.editor.Tool
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ToolsObservable(
        private val read: List<Tool>,
        init: List<Tool>,
        private val fr: ImageEditorFragment
) : ObservableProperty<List<Tool>>(init) {
    override fun afterChange(
            property: KProperty<*>,
            oldValue: List<Tool>,
            newValue: List<Tool>
    ) {
        fr.hasSingleTool = newValue.size == 1
    }
}
