package unnamed;

import java.io.IOException;

public interface OpenableSource {
    /**
     * Opens the content described by the request.
     */
    public HttpResponse open(Request request) throws IOException;

    /**
     * Marker type for whatever describes the content to open.
     */
    public interface Request {
    }
}
