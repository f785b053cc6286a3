/*
 * Selects between HTTP and WEBVIEW requests, with HTTP as the default.
 */
package unnamed;

public enum RequestMode {
    HTTP(1),
    WEBVIEW(2);

    public static final RequestMode DEFAULT_MODE = HTTP;

    RequestMode(int value) {
    }
}
