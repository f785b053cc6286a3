/*
 * Opens one chunk of a module slice as an InputStream. Each call takes a FileService from the
 * supplier, asks it for a file descriptor and blocks on the returned task. Execution failures,
 * interruption and a null descriptor all surface as ChunkExtractionException carrying the session
 * id.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public final class ChunkStreamOpener {
    public final Supplier2<FileService> serviceProvider;

    public ChunkStreamOpener(Supplier2<FileService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public final InputStream openChunk(int session, String moduleName, String sliceId, int chunkNum) {
        FileService fileService = this.serviceProvider.get();
        TaskResult openFileDescriptorTask =
                fileService.openFileDescriptor(session, moduleName, sliceId, chunkNum);
        try {
            // Blocks the calling thread until the task completes.
            ParcelFileDescriptor parcelFileDescriptor = Logger5.await(openFileDescriptorTask);
            // Covers both a null result and a descriptor whose underlying FileDescriptor is null.
            if (parcelFileDescriptor == null || parcelFileDescriptor.getFileDescriptor() == null) {
                throw new ChunkExtractionException(String.format("Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s",
                        session, moduleName, sliceId, chunkNum), session);
            }
            // AutoCloseInputStream closes the ParcelFileDescriptor when the stream is closed, so
            // the caller owns closing the stream.
            return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
        } catch (ExecutionException e) {
            throw new ChunkExtractionException(
                    String.format("Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s",
                            session, moduleName, sliceId, chunkNum), e, session);
        } catch (InterruptedException e2) {
            throw new ChunkExtractionException("Extractor was interrupted while waiting for chunk file.", e2, session);
        }
    }
}
