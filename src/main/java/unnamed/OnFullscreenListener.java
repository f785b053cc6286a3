/*
 * Binder interface for fullscreen changes, with a stub that decodes incoming transactions. A
 * change carries an int flag; the stub stores it on the VideoPlayer reached through its callback,
 * tells the state listener the current position, registers or unregisters the player fragment, and
 * then unmutes on entering fullscreen or stops, pops or releases the player on leaving it.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.opera.android.startpage.events.VideoEnterFullscreenEvent;

public interface OnFullscreenListener extends IInterface {

    /**
     * Binder stub that receives fullscreen changes from the remote player and passes them to the
     * owning VideoPlayer.
     */
    abstract class FullscreenListenerStub extends Binder implements OnFullscreenListener {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public FullscreenListenerStub() {
            attachInterface(this, "com.google.android.youtube.player.internal.IOnFullscreenListener");
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the fullscreen change; one other code is answered by writing the interface
            // descriptor, and every other code goes to the Binder default.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.google.android.youtube.player.internal.IOnFullscreenListener");
                return true;
            }
            data.enforceInterface("com.google.android.youtube.player.internal.IOnFullscreenListener");
            // Any non-zero int means fullscreen.
            boolean fullscreen = data.readInt() != 0;
            boolean exitedFullscreen = false;
            // The cast needs this stub to be a FullscreenListenerBinder whose callback is a
            // FullscreenHandler; any other subclass throws ClassCastException.
            VideoPlayer.FullscreenHandler handler = (VideoPlayer.FullscreenHandler) ((FullscreenListenerBinder) this).callback;
            // Both tests read playerAttached before it is overwritten below: the enter event is
            // posted only on a false-to-true change, and exitedFullscreen marks a true-to-false
            // change.
            if (!handler.outer.playerAttached && fullscreen) {
                EventBus.post(new VideoEnterFullscreenEvent());
            }
            if (handler.outer.playerAttached && !fullscreen) {
                exitedFullscreen = true;
            }
            VideoPlayer controller = handler.outer;
            // Stored before saving the position and before the fragment step, which branches on
            // the new value.
            controller.playerAttached = fullscreen;
            controller.savePlaybackPosition();
            VideoPlayer videoPlayerController = handler.outer;
            VideoPlayer.StateListener stateListener = videoPlayerController.listener;
            if (stateListener != null) {
                stateListener.onFullscreenChanged(((EmbeddedPlayerImpl) videoPlayerController.player).getPosition(), fullscreen);
            }
            VideoPlayer videoPlayerController2 = handler.outer;
            RegistrableFragment playerFragment = videoPlayerController2.playerFragment;
            if (playerFragment != null) {
                if (videoPlayerController2.playerAttached) {
                    playerFragment.transitionHelper.init();
                    playerFragment.register();
                } else {
                    playerFragment.unregister();
                }
            }
            if (fullscreen) {
                handler.outer.unmuteAudio();
            } else {
                VideoPlayer player = handler.outer;
                // Leaving fullscreen with no container takes one path: stop the video when its id
                // is known, else pop the fragment's back stack if it is added and its manager has
                // not saved state, else release the player when there is no fragment. A fragment
                // that is not added, or whose manager has saved state, is left alone.
                if (player.container == null) {
                    String videoId = player.videoId;
                    if (videoId != null) {
                        player.stop(videoId);
                    } else {
                        Fragment fragment = player.playerFragment;
                        if (fragment != null) {
                            if (fragment.isAdded()) {
                                FragmentManager manager = fragment.getParentFragmentManager();
                                if (!manager.isStateSaved()) {
                                    manager.popBackStack();
                                }
                            }
                        } else {
                            player.release();
                        }
                    }
                }
            }
            // Teardown runs only on a true-to-false change with stopPending set, after every other
            // exit step.
            if (exitedFullscreen) {
                VideoPlayer exiting = handler.outer;
                if (exiting.stopPending) {
                    exiting.teardown();
                }
            }
            reply.writeNoException();
            return true;
        }
    }
}
