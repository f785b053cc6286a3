package unnamed;

/** A song row's download button: opens, downloads or pauses the song (PlaylistFragment.handleSongEvent). */
public final class SongClickCallback extends Lambda implements Function1 {
    public final PlaylistFragment fragment;

    public SongClickCallback(PlaylistFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object songEntity) {
        PlaylistFragment.handleSongEvent(fragment, (SongWithDownload) songEntity);
        return Unit.INSTANCE;
    }
}
