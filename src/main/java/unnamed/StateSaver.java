package unnamed;

import android.os.Bundle;

/**
 * Turns a tab's navigation history into a Bundle the web view can restore, and back.
 */
public interface StateSaver {

    Bundle saveState(NavigationHistory history);

    /** Reads the encoded history entries of the bundle into encodedData, from index on. */
    void decodeState(Bundle state, int index, byte[][] encodedData);
}
