/*
 * Asks the remote transfer service for a file descriptor for one chunk, identified by session id,
 * file name, session tag and chunk index. The answer arrives asynchronously through a
 * DescriptorCallback built from the service and callback. If the remote call itself fails, the
 * failure is logged with the request's parameters and reported to callback as an error.
 */
package unnamed;

import android.os.RemoteException;

public final class ChunkFileTask extends ServiceStepTask
{
    public final SettingsManager2 service;
    public final int sessionId;
    public final String fileName;
    public final String sessionTag;
    public final int chunkIndex;
    public final TransferListener callback;
    
    public ChunkFileTask(final SettingsManager2 service, final TransferListener transferListener, final int sessionId, final String fileName, final String sessionTag, final int chunkIndex, final TransferListener callback) {
        // transferListener goes to the base task, while callback receives the chunk's outcome.
        super(transferListener);
        this.service = service;
        this.sessionId = sessionId;
        this.fileName = fileName;
        this.sessionTag = sessionTag;
        this.chunkIndex = chunkIndex;
        this.callback = callback;
    }
    
    @Override
    public final void execute() {
        try {
            this.service.transferStub.remote.getChunkFileDescriptor(this.service.token, SettingsManager2.buildRequest(this.sessionId, this.fileName, this.sessionTag, this.chunkIndex), SettingsManager2.defaultOptions(), new DescriptorCallback(this.service, this.callback));
        }
        catch (RemoteException ex) {
            SettingsManager2.LOG.log(6, "getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[] { this.fileName, this.sessionTag, this.chunkIndex, this.sessionId });
            // The checked RemoteException is wrapped in an unchecked RuntimeException before it
            // reaches onError.
            this.callback.onError(new RuntimeException(ex));
        }
    }
}
