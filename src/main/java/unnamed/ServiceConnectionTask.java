/*
 * Runnable that takes the binder delivered for a MessengerClient connection and, holding the
 * connection's lock, either fails the connection or wraps the binder and starts it.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceConnectionTask implements Runnable {
    public final MessengerClient.Connection connection;
    public final IBinder binder;

    public ServiceConnectionTask(MessengerClient.Connection connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void run() {
        MessengerClient.Connection connection = this.connection;
        IBinder binder = this.binder;
        synchronized (connection) {
            // A null binder fails the connection with code 0 and leaves its state as it was.
            if (binder == null) {
                connection.fail(0, "Null service connection");
            }
            else {
                try {
                    MessengerClient.MessengerWrapper wrapper = new MessengerClient.MessengerWrapper(binder);
                    connection.messenger = wrapper;
                } catch (RemoteException e) {
                    // A RemoteException from wrapping also fails it with code 0 and returns before
                    // state changes.
                    connection.fail(0, e.getMessage());
                    return;
                }
                // State becomes 2 only once the messenger is set; ConnectionStartTask is then
                // queued on the outer executor.
                connection.state = 2;
                connection.outer.executor.execute(new ConnectionStartTask(connection));
            }
        }
    }
}
