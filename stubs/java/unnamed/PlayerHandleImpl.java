package unnamed;

import android.os.RemoteException;

/**
 * Stand-in for the embedded video player SDK's player handle: it forwards to the player service,
 * turns its RemoteExceptions into PlayerRemoteException, and refuses calls once released.
 */
public final class PlayerHandleImpl implements PlayerHandle {
    public final PlayerService service;
    public boolean released;

    public PlayerHandleImpl(PlayerService service) {
        this.service = service;
    }

    public void pause() {
        checkNotReleased();
        try {
            service.pause();
        } catch (RemoteException e) {
            throw new PlayerRemoteException(e);
        }
    }

    /** Releases the player; later calls on this handle throw IllegalStateException. */
    public void release(boolean finishing) {
        checkNotReleased();
        released = true;
        try {
            service.release(finishing);
        } catch (RemoteException e) {
            throw new PlayerRemoteException(e);
        }
    }

    public void setStyle(Style style) {
        checkNotReleased();
        try {
            service.setStyle(style.name());
        } catch (RemoteException e) {
            throw new PlayerRemoteException(e);
        }
    }

    public int getCurrentTimeMillis() {
        checkNotReleased();
        try {
            return service.getCurrentTimeMillis();
        } catch (RemoteException e) {
            throw new PlayerRemoteException(e);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        checkNotReleased();
        try {
            service.setFullscreen(fullscreen);
        } catch (RemoteException e) {
            throw new PlayerRemoteException(e);
        }
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This player has been released");
        }
    }
}
