package unnamed;

import com.opera.android.LoadingView;
import com.opera.android.ReaderModeLoadingViewContent;
import com.opera.android.browser.Browser;

/**
 * The loading screens LoadingViewController picks from, in its order of checking (last first).
 */
public enum LoadingProvider {
    GENERIC,
    FACEBOOK,
    READER_MODE;

    public LoadingView.LoadingController createController() {
        switch (this) {
            case FACEBOOK:
                return new LoadingHelper();
            case READER_MODE:
                return new ReaderModeLoadingViewContent();
            default:
                return new LoadingViewFadeController();
        }
    }

    /** Every screen may follow any navigation source. */
    public boolean supports(Browser.NavigationSource source) {
        return true;
    }
}
