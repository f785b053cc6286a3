package unnamed;

import android.os.RemoteException;

/**
 * Stand-in for the embedded video player SDK's remote player interface, the calls a player handle
 * makes across the binder. Each call may fail with a RemoteException.
 */
public interface PlayerService {
    void loadVideo(String videoId, int startMillis) throws RemoteException;

    void cueVideo(String videoId, int startMillis) throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    int getCurrentTimeMillis() throws RemoteException;

    /** A cue-only player loads videos without starting them. */
    void setCueOnly(boolean cueOnly) throws RemoteException;

    /** The audio stream (AudioManager.STREAM_*) the player plays on. */
    void setStreamType(int streamType) throws RemoteException;

    void setStyle(String style) throws RemoteException;

    void setFullscreen(boolean fullscreen) throws RemoteException;

    void release(boolean finishing) throws RemoteException;

    void setPlaybackListener(PlaybackListenerProxy listener) throws RemoteException;

    void setProgressListener(ProgressListenerProxy listener) throws RemoteException;

    void setMetadataListener(MetadataListenerProxy listener) throws RemoteException;
}
