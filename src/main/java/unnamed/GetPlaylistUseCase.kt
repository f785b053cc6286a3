/*
 * Fetches a playlist by id and pairs each song with its current download state; a failed fetch is
 * returned unchanged.
 */
package unnamed

import android.annotation.SuppressLint

class GetPlaylistUseCase(
    private val freeMusicRepository: FreeMusicRepository,
    private val downloadRepository: DownloadRepository
) {
    @SuppressLint("MissingPermission")
    suspend fun execute(playlistId: Long): FreeMusicResult<List<SongWithDownload>> {
        return when (val x = freeMusicRepository.getPlaylist(playlistId)) {
            is FreeMusicResult.Success -> {
                FreeMusicResult.Success(
                    x.data.map {
                        SongWithDownload(it, downloadRepository.getDownloadState(it))
                    }
                )
            }
            is FreeMusicResult.Failure -> x
        }
    }
}
