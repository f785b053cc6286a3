/*
 * A Kotlin function-reference object for PlaylistNavigator.goToPlaylistView. Invoking it with a
 * Playlist builds a PlaylistFragment for that playlist. It then posts an operation that replaces
 * the current fragment and adds it to the back stack. Finally, it posts a statistics event
 * carrying the playlist id. invoke never uses the bound navigator.
 */
package unnamed;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.freemusic2.model.Playlist;
import com.opera.android.freemusic2.statistics.DjPlaylistOpened;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PlaylistViewFunction extends FunctionReferenceImpl implements Function1
{
  public PlaylistViewFunction( PlaylistNavigator playlistnavigator )
  {
    // Arity 1 with the navigator as bound receiver; the name and JVM signature describe the
    // referenced method for reflection and equality.
    super( 1, playlistnavigator, PlaylistNavigator.class, "goToPlaylistView",
           "goToPlaylistView(Lcom/opera/android/freemusic2/model/Playlist;)V", 0 );
  }

  @Override
  public Object invoke( final Object p1 )
  {
    Playlist playlist = (Playlist) p1;
    PlaylistFragment playlistfragment = new PlaylistFragment();
    // The playlist is stored through the fragment's first property delegate before the fragment is
    // shown.
    playlistfragment.playlistProperty
            .setValue( playlistfragment, PlaylistFragment.propertyDelegates[0], playlist );
    ShowFragmentOperation.Builder builder = ShowFragmentOperation.of( playlistfragment );
    builder.mode = ShowFragmentOperation.Mode.Replace;
    builder.addToBackStack = true;
    EventBus.post( builder.build() );
    // The playlist id is sent as its string form.
    EventBus.post( new DjPlaylistOpened( String.valueOf( playlist.playlistId ) ) );
    return Unit.INSTANCE;
  }
}
