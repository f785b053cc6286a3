package unnamed;

/**
 * A call to the video player service failed on the remote side; thrown unchecked in place of the
 * RemoteException that it wraps.
 */
public class PlayerRemoteException extends RuntimeException {
    public PlayerRemoteException(Throwable cause) {
        super(cause);
    }
}
