/*
 * Places where content can be opened, each paired with a fixed integer code.
 */
package unnamed;

public enum OpenTarget {
    BROWSER(1),
    STORE(2),
    INNER_WEBVIEW(3);

    public final int code;

    OpenTarget(int code) {
        this.code = code;
    }
}
