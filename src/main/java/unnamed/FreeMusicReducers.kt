/*
 * Each of the four reducers takes the current CountryNewsViewState and one input. It builds a new
 * state that replaces only the field that input concerns and carries loading, country, news, songs
 * and error over from the old state. LOADED is the only one that may replace several fields at
 * once, depending on the result it is given.
 */
package unnamed

/**
 * Reducers of the free-music view state; each returns a changed copy.
 */
object FreeMusicReducers {
    /**
     * Exposed as a static field, so Java callers reach the reducer without an accessor.
     */
    @JvmField
    val LOADING = object : TwoArgFunction<CountryNewsViewState, Boolean, CountryNewsViewState> {
        override fun invoke(state: CountryNewsViewState, loading: Boolean) =
            CountryNewsViewState(loading, state.country, state.news, state.songs, state.error)
    }

    @JvmField
    val COUNTRY = object : TwoArgFunction<CountryNewsViewState, Country?, CountryNewsViewState> {
        override fun invoke(state: CountryNewsViewState, country: Country?) =
            CountryNewsViewState(state.loading, country, state.news, state.songs, state.error)
    }

    @JvmField
    val SONGS = object : TwoArgFunction<CountryNewsViewState, List<SongWithDownload>, CountryNewsViewState> {
        override fun invoke(state: CountryNewsViewState, songs: List<SongWithDownload>) =
            CountryNewsViewState(state.loading, state.country, state.news, songs, state.error)
    }

    @JvmField
    val LOADED = object :
        TwoArgFunction<CountryNewsViewState, FreeMusicResult<Pair<News, List<SongWithDownload>>>, CountryNewsViewState> {
        // Success clears loading and error, and takes news and songs from the pair's first and
        // second parts. Failure clears loading, stores the error and keeps the old news and songs.
        // So a failure after an earlier success leaves that success's news and songs in the state
        // beside the new error.
        override fun invoke(
            state: CountryNewsViewState,
            result: FreeMusicResult<Pair<News, List<SongWithDownload>>>
        ) = when (result) {
            is FreeMusicResult.Success ->
                CountryNewsViewState(false, state.country, result.data.first, result.data.second, null)
            is FreeMusicResult.Failure ->
                CountryNewsViewState(false, state.country, state.news, state.songs, result.error)
        }
    }
}
