package unnamed;

/**
 * The web view settings an ad creative is shown with; a creative that has one gets the app's
 * mobile user agent (ViewUtils2.applyUserAgent).
 */
public class WebSettingsHolder {
}
