package unnamed;

/**
 * An outgoing HTTP request while it is being prepared: its headers and its upload body. The request
 * classes fill it in when the network layer hands it to them (addHeaders, onFinished and the like).
 */
public interface Request {

    /** Sets a header, replacing any value it had. */
    void setHeader(String name, String value);

    /** Adds a header value; the value is kept beside those the header already has. */
    void addHeader(String name, String value);

    /** True for a request that ObspDownload carries; callers add their x-opera headers only then. */
    boolean isStreaming();

    /** Sets the body to upload. */
    void setUploadData(byte[] data);

    /** Sets the body to upload from text, encoded as UTF-8. */
    void setUploadText(String value);

    /** Clears the headers and body set so far, so the request can be filled in again. */
    void reset();

    /** Ends the setting of the body; headers set after it come last. Nothing to do by default. */
    default void prepare() {
    }

    /** The same as {@link #setUploadData(byte[])}. */
    default void setBody(byte[] data) {
        setUploadData(data);
    }

    /** The same as {@link #setUploadText(String)}. */
    default void setBody(String value) {
        setUploadText(value);
    }
}
