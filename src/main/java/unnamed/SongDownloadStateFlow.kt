package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The download states of the given songs, each set on its song entity as it comes. */
class SongDownloadStateFlow(
    private val source: Flow<DownloadState>,
    private val songs: List<SongWithDownload>
) : Flow<SongWithDownload> {

    override suspend fun collect(collector: FlowCollector<SongWithDownload>) {
        source.collect { state ->
            // States of songs not in the list are dropped.
            val song = songs.firstOrNull { it.song.songId == state.songId } ?: return@collect
            song.downloadState = state
            collector.emit(song)
        }
    }
}
