/*
 * Collects the download-state flow for the given songs, and on each emission dispatches the songs
 * reducer to the view model with the same song list.
 */
package unnamed

import kotlinx.coroutines.flow.collect

class SongDownloadsObserver
constructor(
        private val viewModel: PlaylistViewModel,
        private val songs: List<SongWithDownload>
) {
    suspend operator fun invoke() {
        viewModel.observeDownloadsUseCase.handleSongs(songs).collect {
            StateHolder5.dispatch(viewModel, SongReducers.songsReducer, songs, true, 4, null)
        }
    }
}
