package unnamed;

import java.io.File;
import java.io.IOException;

public class FileRequestBody extends u3a {
    public final k3a contentType;
    public final File file;

    public FileRequestBody(k3a contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public k3a contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // File.length() returns 0 for a missing file.
        return file.length();
    }

    @Override
    public void writeTo(s6a sink) throws IOException {
        Source source = null;
        try {
            source = a7a.j(file);
            sink.l0(source);
        } finally {
            // Runs even when opening or writing throws, in which case source may still be null.
            HostnamePatterns.closeQuietly(source);
        }
    }
}
