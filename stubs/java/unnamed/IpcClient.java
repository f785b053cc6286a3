package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.util.SparseArray;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play services' messenger IPC client: requests sent to a bound service are answered
 * by request id, and the service is unbound once no request is pending.
 */
public final class IpcClient {

    /** One binding to the service, with the requests still waiting for an answer. */
    public static class Connection {
        public final Context context;
        public final ServiceConnection serviceConnection;
        public final SparseArray<Request> pendingRequests = new SparseArray<>();
        public boolean bound;

        public Connection(Context context, ServiceConnection serviceConnection) {
            this.context = context;
            this.serviceConnection = serviceConnection;
        }

        /** Unbinds from the service when no request waits for an answer. */
        public synchronized void releaseIfIdle() {
            if (bound && pendingRequests.size() == 0) {
                bound = false;
                context.unbindService(serviceConnection);
            }
        }
    }

    /** A request waiting for its answer; a failure ends its task with the error. */
    public static class Request {
        public final int requestId;
        public final TaskCompletionSource<Object> result = new TaskCompletionSource<>();

        public Request(int requestId) {
            this.requestId = requestId;
        }

        public void fail(RequestException error) {
            result.trySetException(error);
        }
    }

    public static class RequestException extends Exception {
        public final int errorCode;

        public RequestException(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }
}
