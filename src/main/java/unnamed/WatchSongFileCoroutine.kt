/*
 * Waits one second, then asks the use case's file repository to watch the given file name starting
 * from the known current size.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class WatchSongFileCoroutine(
    private val useCase: DownloadActionHandler,
    private val fileName: String,
    private val currentSize: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(TimeUnit.SECONDS.toMillis(1))
        useCase.fileRepository.watch(fileName, currentSize)
    }
}
