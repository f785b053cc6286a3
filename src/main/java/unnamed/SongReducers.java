/*
 * Exposes the three song state reducers as typed TwoArgFunction constants. The double casts narrow
 * the raw singleton types to their generic signatures without any runtime check.
 */
package unnamed;

import java.util.List;

public final class SongReducers {
    public static final TwoArgFunction<SongsViewState, FreeMusicResult<? extends List<SongWithDownload>>, SongsViewState> loadedSongsReducer = (TwoArgFunction<SongsViewState, FreeMusicResult<? extends List<SongWithDownload>>, SongsViewState>) (TwoArgFunction) LoadedSongsReducer.INSTANCE;
    public static final TwoArgFunction<SongsViewState, List<SongWithDownload>, SongsViewState> songsReducer = (TwoArgFunction<SongsViewState, List<SongWithDownload>, SongsViewState>) (TwoArgFunction) SongsUpdatedReducer.INSTANCE;
    public static final TwoArgFunction<SongsViewState, Boolean, SongsViewState> downloadingReducer = DownloadingReducer.INSTANCE;
}
