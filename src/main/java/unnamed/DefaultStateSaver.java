package unnamed;

import android.os.Bundle;

/**
 * The state saver for a web view whose saved-state format is not known (one that is not
 * Chromium's, see WebViewStateSaver): it has no state to give the web view, so a restored tab
 * loads its current entry again, and it decodes no entries.
 */
public class DefaultStateSaver implements StateSaver {

    @Override
    public Bundle saveState(NavigationHistory history) {
        return null;
    }

    @Override
    public void decodeState(Bundle state, int index, byte[][] encodedData) {
    }
}
