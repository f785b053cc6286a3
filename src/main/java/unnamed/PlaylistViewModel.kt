/*
 * Holds the song-list state for a playlist screen. loadPlaylist first dispatches the downloading
 * reducer and then fetches the playlist in a coroutine. On success it starts a separate coroutine
 * that watches the songs' downloads. Every result, success or not, is then passed to the
 * loaded-songs reducer.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PlaylistViewModel(
    private val getPlaylistUseCase: GetPlaylistUseCase,
    @JvmField val updateSongDownloadUseCase: UpdateSongDownloadUseCase,
    private val getSongDownloadUseCase: DownloadRepositoryHolder,
    internal val observeDownloadsUseCase: DownloadActionHandler
) : StateHolder5<SongsViewState>(SongsViewState(false, emptyList<SongWithDownload>(), DownloadState2.Companion.resolve(emptyList()), null)) {

    init {
        MutableLiveData<SongsViewState>()
    }

    /**
     * Reads the download record for one song directly from the repository held by the use case.
     */
    fun getSongDownload(song: Song): DownloadItem {
        return getSongDownloadUseCase.downloadRepository.findDownload(song)
    }

    fun loadPlaylist(id: Long) {
        dispatch(this@PlaylistViewModel, SongReducers.downloadingReducer, true, true, 4, null)
        viewModelScope.launch {
            val x = getPlaylistUseCase.execute(id)
            if (x is FreeMusicResult.Success) {
                val songs = x.data

                // This is a separate launch, so watching downloads does not hold up the loaded
                // dispatch below. It runs until viewModelScope is cancelled.
                viewModelScope.launch {
                    SongDownloadsObserver(this@PlaylistViewModel, songs).invoke()
                }
            }
            // This runs for failed results too, so the reducer receives the error as well.
            dispatch(this@PlaylistViewModel, SongReducers.loadedSongsReducer, x, true, 4, null)
        }
    }
}
