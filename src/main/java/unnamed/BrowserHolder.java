/*
 * Records a render profile's page type, using ZERO when no profile is given.
 */
package unnamed;

import com.opera.android.browser.Browser;

public abstract class BrowserHolder {
    public final IntCodeEnum2 state;

    public BrowserHolder(Browser.RenderProfile profile) {
        state = profile == null ? IntCodeEnum2.ZERO : profile.pageType;
    }
}
