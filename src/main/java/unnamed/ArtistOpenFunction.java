package unnamed;

public final class ArtistOpenFunction extends ds9 implements jr9
{
    public ArtistOpenFunction(PlaylistNavigator playlistNavigator)
    {
        super(1, playlistNavigator, PlaylistNavigator.class, "goToArtistView", "goToArtistView(Lcom/opera/android/freemusic2/model/Artist;)V", 0);
    }

    @Override
    public Object j(Object obj)
    {
        // Both checks reject a null artist before the argument is used.
        Artist artist = (Artist) obj;
        es9.e(artist, "p1");
        PlaylistNavigator navigator = (PlaylistNavigator) this.b;
        if (navigator == null) {
            // Throws a NullPointerException when the bound navigator or the config is absent.
            throw null;
        }
        es9.e(artist, "artist");
        String artistId = String.valueOf(artist.id);
        FreeMusicConfig config = navigator.getFreeMusicConfig();
        if (config == null) {
            throw null;
        }
        es9.e(artistId, "artistId");
        // The artist page URL is a remote-config template; every "{artistID}" is replaced with the
        // artist's id.
        String urlTemplate = config.remoteConfig.getString(FreeMusicConfig.ConfigKey.ARTIST_URL.firebaseKey);
        es9.d(urlTemplate, "remoteConfig.getString(P\u2026s.ARTIST_URL.firebaseKey)");
        navigator.openUrl(du9.k(urlTemplate, "{artistID}", artistId, false, 4));
        AggroFreeMusicWebsiteOpenContext openContext = AggroFreeMusicWebsiteOpenContext.ARTIST_ITEM;
        es9.d(openContext, "AggroFreeMusicWebsiteOpenContext.ARTIST_ITEM");
        // The website open is reported only after the URL has been handed to the navigator.
        FreeMusicStats.reportWebsiteOpen(openContext);
        return vo9.a;
    }
}
