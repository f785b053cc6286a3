/*
 * Timeout runnable for one IPC request. Holding the connection's lock, it removes the request if
 * it is still pending and fails it with a RequestException carrying code 3. It then lets the
 * connection release itself if idle.
 */
package unnamed;

public final class TimeoutTask implements Runnable {
    public final IpcClient.Connection client;
    public final IpcClient.Request response;

    public TimeoutTask(IpcClient.Connection client, IpcClient.Request response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public final void run() {
        int requestId = response.requestId;

        synchronized (client) {
            IpcClient.Request pending = client.pendingRequests.get(requestId);
            // A request that was already answered or removed is absent here, so a late timeout
            // does nothing.
            if (pending != null) {
                client.pendingRequests.remove(requestId);
                pending.fail(new IpcClient.RequestException(3, "Timed out waiting for response"));
                client.releaseIfIdle();
            }
        }
    }
}
