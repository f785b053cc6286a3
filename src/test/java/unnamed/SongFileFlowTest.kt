/*
 * Checks SongFileFlow: each id from the source flow that matches a known song comes out as that
 * song's entry with its download state reset to NotStarted, while unknown ids are dropped.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SongFileFlowTest {
    @Test
    fun knownIdsComeOutAsNotStartedSongsAndOthersAreDropped() {
        val song = Song().apply { songId = 7 }
        val entry = SongWithDownload(song, DownloadState.Pending(7))
        val ids = object : SuspendingFlow2<Long> {
            override suspend fun collect(collector: AsyncEmitter<in Long>) {
                // No entry has song id 9, so this value is dropped.
                collector.emit(9L)
                collector.emit(7L)
            }
        }
        val out = mutableListOf<SongWithDownload>()
        runBlocking {
            SongFileFlow(ids, listOf(entry)).collect(object : AsyncEmitter<SongWithDownload> {
                override suspend fun emit(value: SongWithDownload) {
                    out += value
                }
            })
        }
        assertEquals(listOf(entry), out)
        // The original entry was changed in place from Pending(7) to NotStarted(7).
        assertEquals(DownloadState.NotStarted(7), entry.downloadState)
    }
}
