package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for the Nearby Connections SDK's payload: one unit of data sent between two devices,
 * named by a random id. Type 1 carries bytes, type 2 a file, type 3 a stream.
 */
public class Payload {
    public final long id;
    public final int type;
    public final byte[] bytes;
    public final FileSource fileSource;
    public final InputStream stream;

    public Payload(long id, int type, byte[] bytes, FileSource fileSource, InputStream stream) {
        this.id = id;
        this.type = type;
        this.bytes = bytes;
        this.fileSource = fileSource;
        this.stream = stream;
    }

    public static Payload fromFileSource(FileSource fileSource, long id) {
        return new Payload(id, 2, null, fileSource, null);
    }

    /** The file behind a file payload: the file where known, its descriptor and its size. */
    public static class FileSource {
        public final File file;
        public final ParcelFileDescriptor descriptor;
        public final long size;

        public FileSource(File file, ParcelFileDescriptor descriptor, long size) {
            this.file = file;
            this.descriptor = descriptor;
            this.size = size;
        }
    }
}
