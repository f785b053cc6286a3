/*
 * Maps each song id emitted by the source to the matching song from the given list, resets that
 * song's download state to not started, and emits it; ids with no match are dropped.
 */
package unnamed

class SongFileFlow (
    private val source: SuspendingFlow2<*>,
    private val songs: List<SongWithDownload>
): SuspendingFlow2<SongWithDownload> {

    override suspend fun collect(collector: AsyncEmitter<in SongWithDownload>) {
        val songFileCollector = SongFileCollector(collector)
        source.collect(songFileCollector)
    }

    inner class SongFileCollector (
        private val collector: AsyncEmitter<in SongWithDownload>
    ): AsyncEmitter<Any?> {

        override suspend fun emit(value: Any?) {
            // Any non-Long value throws a ClassCastException.
            val songId = value as Long
            val song = songs.firstOrNull { it.song.songId == songId } ?: return

            song.downloadState = DownloadState.NotStarted(songId)
            collector.emit(song)
        }
    }

}
