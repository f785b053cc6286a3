/*
 * Loads news and songs for the selected country at the same time and pairs each song with its
 * download state. Without a selected country it fails with CountryNotSelected before any fetch
 * starts. Inside coroutineScope, an exception in either request cancels the other and propagates.
 * When both requests fail, the news failure is the one returned.
 */
package unnamed

import android.annotation.SuppressLint
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetFreeMusicDataUseCase(
    private val freeMusicRepository: FreeMusicRepository,
    private val downloadRepository: DownloadRepository,
    private val countryRepository: CountryRepository
) {
    @SuppressLint("MissingPermission")
    suspend fun execute(): FreeMusicResult<Pair<News, List<SongWithDownload>>> {
        val country = countryRepository.getSelectedCountry()
            ?: return FreeMusicResult.Failure(SlideContainer.CountryNotSelected())

        return coroutineScope {
            val newsRequest = async { freeMusicRepository.fetchNews(country) }
            val songsRequest = async { freeMusicRepository.fetchSongs(country) }

            // Both requests are already running, so awaiting news first does not delay the songs
            // fetch.
            val news = newsRequest.await()
            val songs = songsRequest.await()
            when(news) {
                is FreeMusicResult.Success -> {
                    when (songs) {
                        is FreeMusicResult.Success -> {
                            // Download states are looked up one song at a time, in song order.
                            val songEntities = songs.data.map {
                                SongWithDownload(
                                    it,
                                    downloadRepository.getDownloadState(it)
                                )
                            }
                            FreeMusicResult.Success(Pair(news.data, songEntities))
                        }
                        else -> songs as FreeMusicResult.Failure
                    }
                }
                is FreeMusicResult.Failure -> news
            }
        }
    }
}
