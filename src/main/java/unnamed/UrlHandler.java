package unnamed;

/** Opens what an ad creative asks for: a URL, a custom action, or a link inside an app. */
public interface UrlHandler {
    boolean openUrl(String url);

    boolean onCustomAction(String action, String value);

    boolean openInApp(String url);

    boolean handleDownload(String url, String referrer);
}
