/*
 * Drives screen state through dispatched reducers. loadData and refreshData each launch a
 * coroutine that marks LOADING and calls load, which runs the data use case and dispatches LOADED.
 * On success, load also starts a job that observes downloads for the returned songs. loadData
 * first fetches countries when the state has none, and skips reloading when the selected country
 * matches the one already in state. loadJob is shared, so only the latest download observer stays
 * active.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FreeMusicViewModel(
    private val getFreeMusicDataUseCase: GetFreeMusicDataUseCase,
    private val getSongDownloadUseCase: DownloadRepositoryHolder,
    private val observeDownloadsUseCase: DownloadActionHandler,
    private val getCountriesUseCase: GetCountriesUseCase,
    private val getSelectedCountryUseCase: CountryHolder,
    @JvmField val updateSongDownloadUseCase: UpdateSongDownloadUseCase,
) : StateHolder5<CountryNewsViewState>(CountryNewsViewState()) {

    private var loadJob: Job? = null

    fun downloadSong(song: Song) = getSongDownloadUseCase.downloadRepository.findDownload(song)

    private suspend fun loadSongsInto(songs: List<SongWithDownload>) {
        // Every emission dispatches SONGS with the original list, not the emitted value, until the
        // flow ends or loadJob is cancelled.
        observeDownloadsUseCase.handleSongs(songs).collect {
            dispatch(this@FreeMusicViewModel, FreeMusicReducers.SONGS, songs, true, 4, null)
        }
    }

    suspend fun load() {
        val x = getFreeMusicDataUseCase.execute()
        if (x is FreeMusicResult.Success) {
            val list = x.data.second
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                loadSongsInto(list);
            }
        }
        dispatch(this@FreeMusicViewModel, FreeMusicReducers.LOADED, x, true, 4, null)
    }

    fun loadData(): Job = viewModelScope.launch {
        dispatch(this@FreeMusicViewModel, FreeMusicReducers.LOADING, true, true, 4, null)
        if (state.country == null) {
            getCountriesUseCase.execute(true)
        }
        val country = getSelectedCountryUseCase.countryRepository.getSelectedCountry()
        // An unchanged non-null country only clears LOADING, while a null country always goes on
        // to load.
        if (country != null && country == state.country) {
            dispatch(this@FreeMusicViewModel, FreeMusicReducers.LOADING, false, true, 4, null)
            return@launch
        } else {
            this@FreeMusicViewModel.state =
                FreeMusicReducers.COUNTRY(this@FreeMusicViewModel.state, country)
            load()
        }
    }

    fun refreshData(onFinished: () -> Unit): Job = viewModelScope.launch {
        dispatch(this@FreeMusicViewModel, FreeMusicReducers.LOADING, true, true, 4, null)
        load()
        // Runs once LOADED is dispatched and does not wait for the download observer.
        onFinished()
    }
}
