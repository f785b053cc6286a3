package unnamed;

/**
 * The extra settings of one page load, handed to a tab with the URL, the referrer and the
 * navigation source (see {@link Tab#loadUrl(String, String, com.opera.android.browser.Browser.NavigationSource, LoadParams)}).
 */
public interface LoadParams {
}
