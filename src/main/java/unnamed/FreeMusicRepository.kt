package unnamed

internal class FreeMusicRepository(
    private val api: CountryApi,
    private val songCache: MapWriter<Long, Song>
) {
    /**
     * A non-success response and a thrown exception both become a Failure; callers never see an
     * exception from the call.
     */
    suspend fun fetchNews(playlistInfo: PlaylistInfo): Result<PlaylistDetails> {
        val result = try {
            val response = api.getNews(playlistInfo.id)
            if (response.isSuccess()) {
                Result.Success(response.data)
            } else {
                Result.Failure(MiscUtils.responseToAppError(HttpErrorResponse(response)))
            }
        } catch (e: Exception) {
            Result.Failure(MiscUtils.exceptionToAppError(e))
        }
        return when (result) {
            is Result.Success -> Result.Success(result.data.news)
            is Result.Failure -> result
        }
    }

    /**
     * A successful fetch replaces the whole song cache; any failure empties it, so the cache never
     * keeps songs from an earlier playlist.
     */
    suspend fun fetchSongs(playlistInfo: PlaylistInfo): Result<List<Song>> {
        val apiResult = try {
            val response = api.getSongs(playlistInfo.id)
            if (response.isSuccess()) {
                Result.Success(response.data)
            } else {
                Result.Failure(MiscUtils.responseToAppError(HttpErrorResponse(response)))
            }
        } catch (e: Exception) {
            Result.Failure(MiscUtils.exceptionToAppError(e))
        }
        val result = when (apiResult) {
            is Result.Success -> Result.Success(apiResult.data.songs)
            is Result.Failure -> apiResult
        }
        when (result) {
            is Result.Success -> {
                songCache.clear()
                // Songs with a repeated id keep only the last entry in the list.
                result.data.forEach { song -> songCache[song.id] = song }
            }

            is Result.Failure -> songCache.clear()
        }
        return result;
    }

    /**
     * Unlike fetchSongs, this leaves the song cache untouched.
     */
    suspend fun getPlaylist(playlistId: Long): Result<List<Song>> {
        val result = try {
            val response = api.getPlaylist(playlistId)
            if (response.isSuccess()) {
                Result.Success(response.data)
            } else {
                Result.Failure(MiscUtils.responseToAppError(HttpErrorResponse(response)))
            }
        } catch (e: Exception) {
            Result.Failure(MiscUtils.exceptionToAppError(e))
        }
        return when (result) {
            is Result.Success -> Result.Success(result.data.songs)
            is Result.Failure -> result
        }
    }
}
