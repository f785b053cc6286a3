/*
 * Kotlin function object bound to a PlaylistNavigator; invoke runs the goToArtistView body
 * directly, opening the artist page built from a remote-config template and then recording the
 * ARTIST_ITEM open context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ArtistOpenFunction extends FunctionReference implements Function1
{
    public ArtistOpenFunction(PlaylistNavigator playlistNavigator)
    {
        // Arity 1, the bound navigator as receiver, and the target's name and JVM signature.
        super(1, playlistNavigator, PlaylistNavigator.class, "goToArtistView", "goToArtistView(Lcom/opera/android/freemusic2/model/Artist;)V", 0);
    }

    @Override
    public Object invoke(Object obj)
    {
        Artist artist = (Artist) obj;
        Intrinsics.checkNotNullParameter(artist, "p1");
        PlaylistNavigator navigator = (PlaylistNavigator) this.receiver;
        // throw null raises NullPointerException, so a missing receiver or config fails at once.
        if (navigator == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(artist, "artist");
        String artistId = String.valueOf(artist.id);
        RemoteConfigDefaults config = navigator.getFreeMusicConfig();
        if (config == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(artistId, "artistId");
        String urlTemplate = config.remoteConfig.getString(RemoteConfigDefaults.DefaultUrl.ARTIST_URL.key);
        Intrinsics.checkNotNullExpressionValue(urlTemplate, "remoteConfig.getString(P\u2026s.ARTIST_URL.firebaseKey)");
        // Every "{artistID}" in the template is replaced case-sensitively by the id; template
        // "a/{artistID}" with id 42 becomes "a/42".
        navigator.openUrl(StringsKt.replace(urlTemplate, "{artistID}", artistId, false));
        AggroFreeMusicWebsiteOpenContext openContext = AggroFreeMusicWebsiteOpenContext.ARTIST_ITEM;
        Intrinsics.checkNotNullExpressionValue(openContext, "AggroFreeMusicWebsiteOpenContext.ARTIST_ITEM");
        MiscUtils.openFreeMusicWebsite(openContext);
        return Unit.INSTANCE;
    }
}
