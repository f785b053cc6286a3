/*
 * Item loader for a chart's song list. refresh starts, or reuses, a shared Single that fetches
 * songs for the presenter's chartId and reports to the presenter. load streams the songs table
 * from Room, filtered through the presenter and mapped into Song objects.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;

import java.util.List;

public class SongListLoader implements ListLoaderBase.ItemLoader<Song> {
    public final SongListPresenter viewModel;

    public SongListLoader(SongListPresenter viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void refresh(ResultCallback<Boolean> callback) {
        // Without a chartId, refresh does nothing and the callback is never called.
        if (viewModel.chartId == null) {
            return;
        }
        final String chartId = viewModel.chartId;
        Single<SongRepository.SongLoadResult> pending = viewModel.pending;
        // The pending Single and its subscription are built once and kept on the presenter; later
        // refreshes reuse it together with the chartId captured when it was built.
        if (pending == null) {
            viewModel.pending = pending = viewModel.songDao.observeChanges()
                .u("")
                .r(viewModel.ioScheduler)
                .n(filter -> viewModel.fetchSongs(chartId, filter))
                .e();
            viewModel.subscription = pending
                .i(() -> viewModel.onStart())
                .r(viewModel.uiScheduler)
                .subscribe(
                    result -> viewModel.onResult(chartId, (SongRepository.SongLoadResult) result),
                    error -> viewModel.onError((Throwable) error));
        }

        // Each callback gets its own subscription to the same pending Single.
        if (callback != null) {
            pending
                .r(viewModel.ioScheduler)
                .subscribe(
                    result -> SongListPresenter.notifyResult(callback, (SongRepository.SongLoadResult) result),
                    error -> SongListPresenter.notifyError(callback, (Throwable) error));
        }
    }

    @Override
    public Flowable<List<Song>> load() {
        SongDaoImpl songDao = (SongDaoImpl) viewModel.songDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM songs ORDER BY songPosition ASC", 0);
        // RxRoom re-emits whenever the songs table changes, so each change yields a newly filtered
        // and mapped list ordered by songPosition.
        Flowable source = RxRoom.createFlowable(songDao.database, false, new String[]{"songs"}, new SongQueryCallable(songDao, query));
        Flowable songsFlow = viewModel.songsFlow;
        return source
            .m(entities -> SongListPresenter.filterSongs(songsFlow, entities))
            .z(songs -> ClipboardUtils.mapAll(songs, Song::new));
    }
}
