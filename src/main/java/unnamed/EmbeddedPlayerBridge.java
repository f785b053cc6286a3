/*
 * Forwards playback commands to an EmbeddedPlayerBridgeTarget and rethrows each RemoteException
 * from it as PlaybackException2. Callers therefore need no checked-exception handling. Both
 * collaborators are checked for null once, in the constructor. Mute changes are also mirrored to
 * the ConnectionClient, which then gets an update.
 */
package unnamed;

import android.os.RemoteException;

public final class EmbeddedPlayerBridge implements Listeners {
   public ConnectionClient connectionClient;
   public EmbeddedPlayerBridgeTarget embeddedPlayer;

   public EmbeddedPlayerBridge(ConnectionClient connectionClient, EmbeddedPlayerBridgeTarget embeddedPlayer) {
      Logger5.checkNotNull(connectionClient, "connectionClient cannot be null");
      this.connectionClient = (ConnectionClient)connectionClient;
      Logger5.checkNotNull(embeddedPlayer, "embeddedPlayer cannot be null");
      this.embeddedPlayer = (EmbeddedPlayerBridgeTarget)embeddedPlayer;
   }

   public final int getCurrentPosition() {
      try {
         return this.embeddedPlayer.getCurrentPosition();
      } catch (RemoteException e) {
         throw new PlaybackException2(e);
      }
   }

   public final void play() {
      try {
         this.embeddedPlayer.play();
      } catch (RemoteException e) {
         throw new PlaybackException2(e);
      }
   }

   public final void setLooping(boolean looping) {
      try {
         this.embeddedPlayer.setLooping(looping);
      } catch (RemoteException e) {
         throw new PlaybackException2(e);
      }
   }

   public final void setMuted(boolean muted) {
      try {
         this.embeddedPlayer.setMuted(muted);
         // The client is told only after the player call returns, so if the player throws, the
         // client keeps its old mute state.
         this.connectionClient.setMuted(muted);
      } catch (RemoteException e) {
         throw new PlaybackException2(e);
      }

      // This sits after the try block, so it runs only when no exception left it.
      this.connectionClient.sendUpdate();
   }

   public final void setPlaybackState(PlaybackState state) {
      try {
         // The constant's name is what crosses to the player, so renaming a PlaybackState constant
         // changes what the player receives.
         this.embeddedPlayer.setPlaybackState(state.name());
      } catch (RemoteException e) {
         throw new PlaybackException2(e);
      }
   }
}
