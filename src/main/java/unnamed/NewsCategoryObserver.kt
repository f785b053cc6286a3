/*
 * Reports which news category page the user settles on while the start page is visible, as a local
 * Leanplum event. The constructor pairs the start-page flag stream with the settled page id.
 * Collection runs in the owner's lifecycle scope and stops when that scope is cancelled.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.leanplum.Leanplum
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import java.util.Collections

class NewsCategoryObserver(
    private val leanplum: LeanplumWrapper,
    lifecycleOwner: LifecycleOwner,
    isOnStartPageChannel: BroadcastChannel<Boolean>,
    settledNewsPageId: LiveData<String>
) {

    init {
        // The settled page id while the start page is shown, null otherwise
        val visiblePageId = combine(
            isOnStartPageChannel.openSubscription().consumeAsFlow(),
            settledNewsPageId.asFlow()
        ) { isOnStartPage, pageId ->
            pageId.takeIf { isOnStartPage }
        }
        lifecycleOwner.lifecycleScope.launch {
            // Debouncing before the distinct check reports only a page held for 500 ms during fast
            // swipes. A null lasting that long resets the check, so returning to the same page
            // reports it again.
            visiblePageId
                .debounce(500)
                .distinctUntilChanged()
                .transform { pageId ->
                    pageId?.takeIf { it.isNotEmpty() }?.let { emit(it) }
                }
                .collect {
                    trackCategory(it)
                }
        }
    }

    private fun trackCategory(pageId: String) =
        Leanplum.trackLocal(
            "News category displayed",
            Collections.singletonMap(
                "pageId",
                pageId
            )
        )
}
