/*
 * Service step that reports one transferred chunk to a bound remote service. It sends the chunk's
 * index, path, name and size along with the session's package name. The listener cb goes to the
 * base task, while r is the one wrapped in the reply callback.
 */
package unnamed;

import android.os.RemoteException;

public final class ChunkTransferTask extends ServiceStepTask {
    public final TransferListener callback;
    public final String path;
    public final String name;
    public final int size;
    public final int index;
    public final SettingsManager2 session;

    public ChunkTransferTask(SettingsManager2 session, TransferListener cb, int index, String path, String name, int size, TransferListener r) {
        super(cb);
        this.session = session;
        this.index = index;
        this.path = path;
        this.name = name;
        this.size = size;
        this.callback = r;
    }

    @Override
    public final void execute() {
        try {
            session.connection.service.notifyChunkTransferred(session.packageName, SettingsManager2.buildChunkArgs(index, path, name, size), SettingsManager2.buildOptions(), new ChunkCallback<>(session, callback, (char[]) null));
        } catch (RemoteException e) {
            // A failed remote call is only logged and is not rethrown.
            SettingsManager2.logger.error(e, "notifyChunkTransferred");
        }

    }
}
