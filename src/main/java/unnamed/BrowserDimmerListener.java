/*
 * A dimmer tap listener that ignores its BrowserFragment argument and does nothing on tap.
 */
package unnamed;

import com.opera.android.Dimmer;
import com.opera.android.browser.BrowserFragment;

public class BrowserDimmerListener implements Dimmer.TapListener {
    public BrowserDimmerListener(BrowserFragment browserFragment) {
    }

    @Override // com.opera.android.Dimmer.TapListener
    public void onTap(Dimmer dimmer) {
    }
}
