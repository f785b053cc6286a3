/*
 * Turns download events posted on EventBus into a flow of per-song DownloadState values, and also
 * answers one-off state queries. Each collection of stateFlow registers its own listener. Events
 * then pass in order through a type filter, a mapping into a state paired with its event, two
 * filters that hide stale Downloading and NotStarted states, and a final step that drops the
 * event. stateOf is shared by the one-off query and the mapping step. The two id sets live on the
 * repository, so every collector of stateFlow reads and changes the same sets, and nothing clears
 * them when a collection ends.
 */
package unnamed

import android.content.Context
import com.opera.android.downloads.DownloadAddedEvent
import com.opera.android.downloads.DownloadConfirmedEvent
import com.opera.android.downloads.DownloadEvent
import com.opera.android.downloads.DownloadManager
import com.opera.android.downloads.DownloadPauseReasonChangedEvent
import com.opera.android.downloads.DownloadQueuedEvent
import com.opera.android.downloads.DownloadRemovedEvent
import com.opera.android.downloads.DownloadStatusEvent
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import unnamed.DownloadItem.DownloadState as DownloadStatus
import unnamed.DownloadState.Downloaded
import unnamed.DownloadState.Downloading
import unnamed.DownloadState.NotStarted
import unnamed.DownloadState.Paused

class DownloadRepository(
    val songDownloader: DownloadManagerWrapper,
    val downloadManager: DownloadManager,
    val context: Context
) {
    /**
     * Hands EventBus deliveries to the callbackFlow's channel; each collection of songDownloadFlow
     * creates its own instance.
     */
    class DownloadEventListener(
        private val channel: SendChannel<DownloadEvent>
    ) {
        @RuntimeMethodAnnotation
        fun onEvent(event: DownloadEvent) {
            // trySend does not suspend. An event that the channel cannot take at once is lost.
            channel.trySend(event)
        }
    }

    /**
     * Cold flow: each collection registers a fresh listener, and awaitClose keeps the producer
     * suspended until the collector cancels, then unregisters it so the bus no longer delivers
     * into a closed channel.
     */
    private val songDownloadFlow = callbackFlow<DownloadEvent> {
        val eventListener = DownloadEventListener(this)
        EventBus.register(eventListener)
        awaitClose { EventBus.unregisterQuietly(eventListener) }
    }

    /**
     * Ids of songs whose Downloading states are being suppressed; only PairActiveCollector writes
     * them.
     */
    private val activeIds = LongIdSet()
    /**
     * Ids of songs last seen as Downloaded; PairQueuedCollector uses them to hide NotStarted
     * states that arrive with queued events.
     */
    private val queuedIds = LongIdSet()

    /**
     * Filtering operations
     */

    private val eventFlow = EventFilterFlow(songDownloadFlow)
    private val pairFlow = MapNotNullFlow(eventFlow, this)
    /**
     * The active filter runs before the queued filter, so queuedIds only sees pairs that survived
     * the activeIds check.
     */
    private val activePairFlow = PairActiveFilterFlow(pairFlow, this)
    private val queuedPairFlow = PairQueuedFilterFlow(activePairFlow, this)
    val stateFlow = StateMapFlow(queuedPairFlow)

    /**
     * Downloads are keyed by the song id as a string, so 42L is looked up as "42"; the result is
     * null when there is no record.
     */
    fun findDownload(songId: Long) = songDownloader.findDownload(songId.toString())
    fun findDownload(song: Song) = findDownload(song.songId)

    /**
     * Gives the current state on demand, using the same mapping that the event stream uses for
     * most events.
     */
    fun getDownloadState(song: Song): DownloadState {
        val id = song.songId
        // A song with no download record reports NotStarted instead of throwing.
        val download = songDownloader.findDownload(id.toString()) ?: return NotStarted(id)
        return stateOf(id, download)
    }

    /**
     * Any status outside the four handled ones throws IllegalStateException. When that happens
     * inside MapNotNullCollector, collection of stateFlow ends with that exception.
     */
    fun stateOf(id: Long, download: DownloadItem) = when (download.state) {
        DownloadStatus.IN_PROGRESS -> DownloadState.Downloading(
            id, download.progress
        )
        // A paused item counts as Paused only when it is confirmed, not paused by the system, and
        // not in the manager queue. Every other paused item is reported as Pending.
        DownloadStatus.PAUSED -> if (
            download.confirmed && !download.isPausedBySystem() && !downloadManager.isQueued(download)
        ) {
            DownloadState.Paused(
                id, download.progress
            )
        } else DownloadState.Pending(id)
        // A failed item is looked up again by song id; if the lookup no longer finds it, the song
        // reads as NotStarted instead of Failed.
        DownloadStatus.FAILED -> if (findDownload(id) == null) {
            NotStarted(id)
        } else DownloadState.Failed(
            id, download.location.getPath(context)
        )
        // A COMPLETED status is trusted only if the item also reports completed. Otherwise the song
        // is treated as NotStarted.
        DownloadStatus.COMPLETED -> if (download.isCompleted()) {
            DownloadState.Downloaded(
                id, download.progress, download.location.getPath(context)
            )
        } else NotStarted(id)
        else -> error("Invalid download status: ${download.state}")
    }

    class EventFilterFlow(private val upstream: Flow<DownloadEvent>): Flow<DownloadEvent> {
        override suspend fun collect(collector: FlowCollector<DownloadEvent>) {
            upstream.collect(EventFilterCollector(collector))
        }

        class EventFilterCollector(
            private val downstream: FlowCollector<DownloadEvent>
        ): FlowCollector<DownloadEvent> {
            override suspend fun emit(value: DownloadEvent) {
                // Event types not listed match no branch and are discarded without reaching
                // downstream.
                when (value) {
                    is DownloadProgressEvent,
                    is DownloadAddedEvent,
                    is DownloadQueuedEvent,
                    is DownloadConfirmedEvent,
                    is DownloadPauseReasonChangedEvent,
                    is DownloadRemovedEvent,
                    is DownloadStatusEvent -> downstream.emit(value)
                }
            }
        }
    }

    class PairActiveFilterFlow(
        private val upstream: Flow<Pair<DownloadState, DownloadEvent>>,
        private val repository: DownloadRepository
    ): Flow<Pair<DownloadState, DownloadEvent>> {
        override suspend fun collect(collector: FlowCollector<Pair<DownloadState, DownloadEvent>>) {
            upstream.collect(PairActiveCollector(collector, repository))
        }

        /**
         * Drops Downloading states of songs last seen as downloaded, paused or not started,
         * until a pause reason change arrives for them.
         */
        class PairActiveCollector(
            private val downstream: FlowCollector<Pair<DownloadState, DownloadEvent>>,
            private val repository: DownloadRepository
        ): FlowCollector<Pair<DownloadState, DownloadEvent>> {
            override suspend fun emit(value: Pair<DownloadState, DownloadEvent>) {
                val (state, event) = value
                val id = state.songId

                // Example: a paused song 7 is added to the set. A later progress event maps to
                // Downloading(7) and is dropped. A pause reason change that maps to Downloading(7)
                // removes 7 and is emitted, and later progress states then pass.
                if (state is Downloaded || state is Paused || state is NotStarted) {
                    repository.activeIds.ids.add(id)
                } else if (state is Downloading) {
                    if (event is DownloadPauseReasonChangedEvent)
                        repository.activeIds.ids.remove(id)
                } else {
                    // Pending and Failed also clear the id, so the next Downloading state for that
                    // song is emitted.
                    repository.activeIds.ids.remove(id)
                }

                if (state !is Downloading || id !in repository.activeIds.ids) {
                    downstream.emit(value)
                }
            }
        }
    }

    class PairQueuedFilterFlow(
        private val upstream: Flow<Pair<DownloadState, DownloadEvent>>,
        private val repository: DownloadRepository
    ): Flow<Pair<DownloadState, DownloadEvent>> {
        override suspend fun collect(collector: FlowCollector<Pair<DownloadState, DownloadEvent>>) {
            upstream.collect(PairQueuedCollector(collector, repository))
        }

        /**
         * Drops NotStarted states of songs last seen as downloaded while they come from
         * a queued event.
         */
        class PairQueuedCollector(
            private val downstream: FlowCollector<Pair<DownloadState, DownloadEvent>>,
            private val repository: DownloadRepository
        ): FlowCollector<Pair<DownloadState, DownloadEvent>> {
            override suspend fun emit(value: Pair<DownloadState, DownloadEvent>) {
                val (state, event) = value
                val id = state.songId

                // Example: Downloaded(9) adds 9. A queued event that maps to NotStarted(9) is
                // dropped. A removed event maps to NotStarted(9), clears 9 and is emitted.
                if (state is Downloaded) {
                    repository.queuedIds.ids.add(id)
                } else if (state is NotStarted) {
                    if (event !is DownloadQueuedEvent) {
                        repository.queuedIds.ids.remove(id)
                    }
                } else {
                    // Any state other than Downloaded or NotStarted ends the suppression for that
                    // song.
                    repository.queuedIds.ids.remove(id)
                }

                if (state !is NotStarted || id !in repository.queuedIds.ids) {
                    downstream.emit(value)
                }
            }
        }
    }

    class StateMapFlow(
        private val upstream: Flow<Pair<DownloadState, DownloadEvent>>
    ): Flow<DownloadState> {
        override suspend fun collect(collector: FlowCollector<DownloadState>) {
            upstream.collect(StateMapCollector(collector))
        }

        class StateMapCollector(
            private val downstream: FlowCollector<DownloadState>
        ): FlowCollector<Pair<DownloadState, DownloadEvent>> {
            override suspend fun emit(value: Pair<DownloadState, DownloadEvent>) {
                // The event has served both filters and is dropped here, leaving only the state.
                downstream.emit(value.first)
            }
        }
    }

    class MapNotNullFlow(
        private val upstream: Flow<DownloadEvent>,
        private val repository: DownloadRepository
    ): Flow<Pair<DownloadState, DownloadEvent>> {
        override suspend fun collect(collector: FlowCollector<Pair<DownloadState, DownloadEvent>>) {
            upstream.collect(MapNotNullCollector(collector, repository))
        }

        class MapNotNullCollector(
            private val downstream: FlowCollector<Pair<DownloadState, DownloadEvent>>,
            private val repository: DownloadRepository
        ): FlowCollector<DownloadEvent> {
            override suspend fun emit(value: DownloadEvent) {
                val download = value.download
                // Events whose download has no freeMusicSongId emit nothing. A progress event
                // always maps to Downloading with the download's progress, without consulting its
                // status, and a removed event always maps to NotStarted. That progress mapping is
                // what PairActiveCollector must suppress for paused songs.
                download.freeMusicSongId?.toLong()?.let { id ->
                    val state = when (value) {
                        is DownloadProgressEvent -> DownloadState.Downloading(
                            id, value.download.progress
                        )
                        is DownloadRemovedEvent -> NotStarted(id)
                        else -> repository.stateOf(id, download)
                    }
                    // The event travels with its state because both later filters branch on the
                    // event type.
                    downstream.emit(state to value)
                }
            }
        }
    }
}
