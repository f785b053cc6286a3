package unnamed;

/** Switches for the WebView browser's own additions to pages. */
public final class WebviewConfig {
    /** Whether pages may get the file upload hook (FileUploadHook; only used below API 21). */
    public static boolean fileUploadHookAllowed = true;

    private WebviewConfig() {
    }
}
