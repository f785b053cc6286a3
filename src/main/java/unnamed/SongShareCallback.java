package unnamed;

/** A song row's share button: shares the downloaded song (PlaylistFragment.showSongDialog). */
public final class SongShareCallback extends Lambda implements Function1 {
    public final PlaylistFragment fragment;

    public SongShareCallback(PlaylistFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object song) {
        PlaylistFragment.showSongDialog(fragment, (Song) song);
        return Unit.INSTANCE;
    }
}
