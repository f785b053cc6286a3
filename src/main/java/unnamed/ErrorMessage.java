package unnamed;

/**
 * Why a download failed, as the download failure statistics report it; one value for each
 * failure code of {@link DownloadFileInfo.LinkInfo}, in the same order.
 */
public enum ErrorMessage {
    UNHANDLED_ERROR,
    UNHANDLED_SERVER_STATUS,
    HTTP_BAD_REQUEST,
    HTTP_AUTHENTICATE_FAILED,
    HTTP_FORBIDDEN,
    PROXY_AUTHENTICATE_FAILED,
    HTTP_GONE,
    RANGE_NOT_SATISFIABLE,
    UNSUPPORTED_CONTENT_ENCODING,
    CONNECTION_DISCONNECTED,
    END_OF_STREAM,
    NOT_ENOUGH_SPACE,
    DOWNLOAD_RESTART,
    INTERRUPTED,
    TIMEOUT,
    RESTART_NOT_SUPPORTED,
    PLATFORM_ERROR,
    UNEXPECTED_HTML,
    REDIRECT,
    INSECURE_REDIRECT,
    FILE_MISSING,
    CERTIFICATE_ERROR,
    SERVER_GONE
}
