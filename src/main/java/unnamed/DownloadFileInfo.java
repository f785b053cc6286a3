/*
 * An exception that tags a download failure with a LinkInfo code. Each code holds its
 * ErrorMessage, whether the failure may be retried and whether the download may be restarted. Only
 * INSECURE_REDIRECT and CERTIFICATE_ERROR are restartable; every other constant gets false, either
 * from the two-argument constructor or explicitly.
 */
package unnamed;

public class DownloadFileInfo extends Exception {

    public final LinkInfo code;

    public enum LinkInfo {
        UNHANDLED_ERROR(false, ErrorMessage.UNHANDLED_ERROR),
        UNHANDLED_SERVER_STATUS(true, ErrorMessage.UNHANDLED_SERVER_STATUS),
        HTTP_BAD_REQUEST(true, ErrorMessage.HTTP_BAD_REQUEST),
        HTTP_AUTHENTICATE_FAILED(true, ErrorMessage.HTTP_AUTHENTICATE_FAILED),
        HTTP_FORBIDDEN(true, ErrorMessage.HTTP_FORBIDDEN),
        PROXY_AUTHENTICATE_FAILED(true, ErrorMessage.PROXY_AUTHENTICATE_FAILED),
        HTTP_GONE(true, ErrorMessage.HTTP_GONE),
        RANGE_NOT_SATISFIABLE(true, ErrorMessage.RANGE_NOT_SATISFIABLE),
        UNSUPPORTED_CONTENT_ENCODING(true, ErrorMessage.UNSUPPORTED_CONTENT_ENCODING),
        CONNECTION_DISCONNECTED(true, ErrorMessage.CONNECTION_DISCONNECTED),
        END_OF_STREAM(true, ErrorMessage.END_OF_STREAM),
        NOT_ENOUGH_SPACE(false, ErrorMessage.NOT_ENOUGH_SPACE),
        DOWNLOAD_RESTART(true, ErrorMessage.DOWNLOAD_RESTART),
        INTERRUPTED(true, ErrorMessage.INTERRUPTED),
        TIMEOUT(true, ErrorMessage.TIMEOUT),
        RESTART_NOT_SUPPORTED(false, ErrorMessage.RESTART_NOT_SUPPORTED),
        PLATFORM_ERROR(false, ErrorMessage.PLATFORM_ERROR),
        UNEXPECTED_HTML(true, ErrorMessage.UNEXPECTED_HTML),
        REDIRECT(true, ErrorMessage.REDIRECT),
        /**
         * Uses the three-argument constructor to mark this failure as restartable as well as
         * retryable.
         */
        INSECURE_REDIRECT(true, ErrorMessage.INSECURE_REDIRECT, true),
        FILE_MISSING(false, ErrorMessage.FILE_MISSING),
        CERTIFICATE_ERROR(true, ErrorMessage.CERTIFICATE_ERROR, true),
        SERVER_GONE(true, ErrorMessage.SERVER_GONE, false);
        
        public final ErrorMessage message;
        public final boolean restartable;
        public final boolean retryable;

        /**
         * Constants built with two arguments always get restartable set to false.
         */
        LinkInfo(boolean retryable, ErrorMessage message) {
            this.retryable = retryable;
            this.message = message;
            this.restartable = false;
        }

        LinkInfo(boolean retryable, ErrorMessage message, boolean restartable) {
            this.retryable = retryable;
            this.message = message;
            this.restartable = restartable;
        }

        /**
         * Null-tolerant: a missing code counts as not restartable, so callers need not test for
         * null first.
         */
        public static boolean isRestartable(LinkInfo info) {
            return info != null && info.restartable;
        }
    }

    public DownloadFileInfo(LinkInfo code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Keeps the underlying cause alongside the code, so it is reported with the exception.
     */
    public DownloadFileInfo(LinkInfo code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
