/*
 * Builds one song row model for each entry of a stored song list, inside an ads-aware Epoxy
 * controller, and wires each row's clicks to the two listener functions given to the constructor.
 * setSongs stores the list and then requests a rebuild, and buildModels reads that stored list.
 * Click handling goes through SongActionLambda, which holds the song entry and this controller and
 * calls the matching listener field.
 */
package com.opera.android.freemusic2.ui.playlists;

import com.opera.android.freemusic2.ui.ads.AdsEpoxyController;

import java.util.List;

import unnamed.AdComponents;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import unnamed.AdFactoryRegistry;
import unnamed.Song;
import unnamed.DownloadState;
import unnamed.SongWithDownload;
import unnamed.SongModel_;

public final class PlaylistEpoxyController extends AdsEpoxyController {
    /**
     * Null until a list is assigned; while it is null, buildModels adds no rows.
     */
    public List<SongWithDownload> songs;
    public final Function1<SongWithDownload, Unit> onDownloadSongEntityListener;
    public final Function1<Song, Unit> onShareSongEntityListener;

    public PlaylistEpoxyController(
        AdComponents syncAdProvider,
        AdFactoryRegistry adFactory,
        Function1<? super SongWithDownload, Unit> onDownloadSongEntityListener,
        Function1<? super Song, Unit> onShareSongEntityListener
    ) {
        super(syncAdProvider, adFactory);
        Intrinsics.checkNotNullParameter(syncAdProvider, "syncAdProvider");
        Intrinsics.checkNotNullParameter(adFactory, "adFactory");
        Intrinsics.checkNotNullParameter(onDownloadSongEntityListener, "onDownloadSongEntityListener");
        Intrinsics.checkNotNullParameter(onShareSongEntityListener, "onShareSongEntityListener");
        // The casts only drop the wildcard; the listeners are always called with exact
        // SongWithDownload and Song values.
        this.onDownloadSongEntityListener = (Function1<SongWithDownload, Unit>) onDownloadSongEntityListener;
        this.onShareSongEntityListener = (Function1<Song, Unit>) onShareSongEntityListener;
    }
    
    @Override
    public void buildModels() {
        List<SongWithDownload> songs = this.songs;
        if (songs != null) {
            int index = 0;
            for (Object item : songs) {
                // Positions are one-based: the first song has index 0 and position 1, the second
                // has index 1 and position 2.
                final int position = index + 1;
                // The index can go negative only when the int wraps after Integer.MAX_VALUE items,
                // and that case throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                final SongWithDownload songWithDownload = (SongWithDownload)item;
                final SongModel_ songModel = new SongModel_();
                // Row identity comes from the song id, so the same song keeps the same model id
                // across rebuilds.
                songModel.id(songWithDownload.song.songId);
                // Each setter checks that the model is not mutated after it has been added.
                songModel.song(songWithDownload.song);
                songModel.downloadState(songWithDownload.downloadState);
                // Action 0 passes the whole SongWithDownload to the download listener; it is
                // attached as the play click.
                final SongActionLambda onDownloadClick = new SongActionLambda(0, songWithDownload, this);
                songModel.onPlayClick(onDownloadClick);
                // Action 1 passes only the inner Song to the share listener.
                final SongActionLambda onShareClick = new SongActionLambda(1, songWithDownload, this);
                songModel.onFileSharingClick(onShareClick);
                songModel.position(position);
                Intrinsics.checkNotNullExpressionValue(songModel, "SongModel_()\n           \u2026     .position(index + 1)");
                this.addModel(songModel, index);
                index = position;
            }
        }
    }
    
    @Override
    public void onExceptionSwallowed(final RuntimeException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
    }
    
    public final void setSongs(final List<SongWithDownload> songs) {
        // The list is stored before the build request so the rebuild sees the new songs.
        this.songs = songs;
        this.requestModelBuild();
    }
}
