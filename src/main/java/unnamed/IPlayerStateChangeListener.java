/*
 * Receives player state callbacks over Binder and turns each transaction code into a state change
 * on a VideoPlayer. Stub.onTransact checks the caller's interface token and reads any arguments.
 * It then reaches the VideoPlayer through field a of this object cast to ed3, so the concrete
 * subclass must be an ed3 holding a VideoPlayer.PlayerStateListener. Codes 1, 2, 4 and 5 report
 * LOADING, LOADED, STARTED and FINISHED, code 6 reports an error, code 3 only replies, and unknown
 * codes go to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlayerStateChangeListener extends IInterface {

    public abstract static class Stub extends Binder implements IPlayerStateChangeListener {

        public Stub() {
            super();
            // Registers this object under the descriptor, so queryLocalInterface returns it for
            // callers in the same process.
            this.attachInterface((IInterface) this, "com.google.android.youtube.player.internal.IPlayerStateChangeListener");
        }

        @Override
        public IBinder asBinder() {
            return (IBinder) this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // This one code is answered by writing the descriptor string into the reply; every
            // other code goes through the switch.
            if (code != 1598968902) {
                switch (code) {
                    default: {
                        return super.onTransact(code, parcel, reply, flags);
                    }
                    case 6: {
                        // enforceInterface throws SecurityException when the caller's token
                        // differs from this descriptor, before any argument is read.
                        parcel.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                        final String reasonName = parcel.readString();
                        final ed3 binder = (ed3) this;

                        kc3.a reason = null;
                        try {
                            // A name that matches no constant, or a null string, falls back to
                            // UNKNOWN instead of failing the transaction.
                            reason = kc3.a.valueOf(reasonName);
                        }
                        catch (IllegalArgumentException | NullPointerException ex2) {
                            reason = kc3.a.UNKNOWN;
                        }

                        final VideoPlayer.PlayerStateListener listener = (VideoPlayer.PlayerStateListener) binder.a;
                        // With no player attached, the error is ignored and only the reply is
                        // written.
                        if (listener.videoPlayer.player != null) {
                            listener.videoPlayer.unmuteAudio();
                            final int ordinal = reason.ordinal();
                            // Ordinals 5 and 6, like ordinal 3, save the playback position before
                            // marking the player FAILED with the reason.
                            if (ordinal != 5 && ordinal != 6) {
                                switch (ordinal) {
                                    case 4: {
                                        // Ordinal 4 sets bit 0x2 in loadState, calls c() on the
                                        // player and reports PAUSED with no reason, rather than
                                        // FAILED.
                                        listener.videoPlayer.loadState |= 0x2;
                                        ((gd3) listener.videoPlayer.player).c();
                                        listener.videoPlayer.setState(VideoPlayer.PlayerState.PAUSED, null);
                                        break;
                                    }
                                    case 3: {
                                        listener.videoPlayer.savePlaybackPosition();
                                        listener.videoPlayer.setState(VideoPlayer.PlayerState.FAILED, reason);
                                        break;
                                    }
                                    default: {
                                        // Ordinal 11 also detaches the player, so later error
                                        // callbacks hit the null check above and do nothing.
                                        if (ordinal == 11) {
                                            listener.videoPlayer.player = null;
                                        }
                                        listener.videoPlayer.setState(VideoPlayer.PlayerState.FAILED, reason);
                                        break;
                                    }
                                }
                            }
                            else {
                                listener.videoPlayer.savePlaybackPosition();
                                listener.videoPlayer.setState(VideoPlayer.PlayerState.FAILED, reason);
                            }
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 5: {
                        parcel.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                        final VideoPlayer.PlayerStateListener listener = (VideoPlayer.PlayerStateListener) ((ed3) this).a;
                        // Finishing clears every loadState bit, reports FINISHED, restores audio
                        // and stores position 0 for the current video id.
                        listener.videoPlayer.loadState = 0;
                        listener.videoPlayer.setState(VideoPlayer.PlayerState.FINISHED, null);
                        listener.videoPlayer.unmuteAudio();
                        final VideoPlayer videoPlayer = listener.videoPlayer;
                        videoPlayer.savePosition(videoPlayer.videoId, 0);
                        reply.writeNoException();
                        return true;
                    }
                    case 4: {
                        parcel.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                        ((VideoPlayer.PlayerStateListener) ((ed3) this).a).videoPlayer.setState(VideoPlayer.PlayerState.STARTED, null);
                        reply.writeNoException();
                        return true;
                    }
                    case 3: {
                        parcel.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                        final VideoPlayer.PlayerStateListener listener = (VideoPlayer.PlayerStateListener) ((ed3) this).a;
                        // Code 3 changes no state; it only replies when the listener is present.
                        if (listener != null) {
                            reply.writeNoException();
                            return true;
                        }
                        throw null;
                    }
                    case 2: {
                        parcel.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                        // The string argument must still be consumed from the parcel, but its
                        // value is not used.
                        parcel.readString();
                        final VideoPlayer.PlayerStateListener listener = (VideoPlayer.PlayerStateListener) ((ed3) this).a;
                        // Audio is muted here when shouldMuteAudio asks for it; the error and
                        // finish paths unmute it again.
                        if (listener.videoPlayer.shouldMuteAudio()) {
                            listener.videoPlayer.muteAudio();
                        }
                        listener.videoPlayer.setState(VideoPlayer.PlayerState.LOADED, null);
                        reply.writeNoException();
                        return true;
                    }
                    case 1: {
                        parcel.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                        final VideoPlayer.PlayerStateListener listener = (VideoPlayer.PlayerStateListener) ((ed3) this).a;
                        if (listener.videoPlayer.shouldMuteAudio()) {
                            listener.videoPlayer.muteAudio();
                        }
                        final VideoPlayer videoPlayer = listener.videoPlayer;
                        if (videoPlayer.stateLocked) {
                            // stateLocked always ends false before LOADING is reported.
                            videoPlayer.stateLocked = false;
                        }
                        listener.videoPlayer.setState(VideoPlayer.PlayerState.LOADING, null);
                        reply.writeNoException();
                        return true;
                    }
                }
            }
            else {
                reply.writeString("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                return true;
            }
        }
    }
}
