package unnamed;

/** How AdsManager fetches a URL: through the network client, or by loading it in a pooled web view. */
public enum FetchMode {
    NETWORK,
    WEBVIEW
}
