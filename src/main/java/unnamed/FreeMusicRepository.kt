/*
 * Wraps three CountryApi calls in FreeMusicResult: a successful response's body becomes Success,
 * and an unsuccessful response or any thrown Exception becomes Failure through MiscUtils. Each
 * method then narrows the payload to the one field its caller needs. Only fetchSongs touches the
 * shared songCache, rebuilding it from every result, so the cache reflects just the latest song
 * fetch.
 */
package unnamed

class FreeMusicRepository(
    private val api: CountryApi,
    private val songCache: MutableMap<Long, Song>
) {
    suspend fun fetchNews(playlistInfo: Country): FreeMusicResult<News> {
        val result = try {
            val response = api.getNews(playlistInfo.code)
            if (response.isSuccessful) {
                // A null body makes !! throw inside the try, so it ends as a Failure from the
                // catch branch instead of escaping.
                FreeMusicResult.Success(response.body()!!)
            } else {
                FreeMusicResult.Failure(MiscUtils.responseToAppError(HttpResponseException(response)))
            }
        } catch (e: Exception) {
            FreeMusicResult.Failure(MiscUtils.exceptionToAppError(e))
        }
        // Success is rewrapped with only the news field, and Failure passes through unchanged.
        return when (result) {
            is FreeMusicResult.Success -> FreeMusicResult.Success(result.data.news)
            is FreeMusicResult.Failure -> result
        }
    }

    suspend fun fetchSongs(playlistInfo: Country): FreeMusicResult<List<Song>> {
        val apiResult = try {
            val response = api.getTop100(playlistInfo.code)
            if (response.isSuccessful) {
                FreeMusicResult.Success(response.body()!!)
            } else {
                FreeMusicResult.Failure(MiscUtils.responseToAppError(HttpResponseException(response)))
            }
        } catch (e: Exception) {
            FreeMusicResult.Failure(MiscUtils.exceptionToAppError(e))
        }
        val result = when (apiResult) {
            is FreeMusicResult.Success -> FreeMusicResult.Success(apiResult.data.songs)
            is FreeMusicResult.Failure -> apiResult
        }
        when (result) {
            is FreeMusicResult.Success -> {
                // Clearing before refilling leaves the cache holding exactly this fetch's songs
                // keyed by songId; with duplicate ids the later song wins.
                songCache.clear()
                result.data.forEach { song -> songCache[song.songId] = song }
            }

            is FreeMusicResult.Failure -> songCache.clear()
        }
        return result;
    }

    suspend fun getPlaylist(playlistId: Long): FreeMusicResult<List<Song>> {
        val result = try {
            val response = api.getPlaylist(playlistId)
            if (response.isSuccessful) {
                FreeMusicResult.Success(response.body()!!)
            } else {
                FreeMusicResult.Failure(MiscUtils.responseToAppError(HttpResponseException(response)))
            }
        } catch (e: Exception) {
            FreeMusicResult.Failure(MiscUtils.exceptionToAppError(e))
        }
        return when (result) {
            is FreeMusicResult.Success -> FreeMusicResult.Success(result.data.songs)
            is FreeMusicResult.Failure -> result
        }
    }
}
