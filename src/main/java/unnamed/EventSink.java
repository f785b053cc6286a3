package unnamed;

import android.os.Bundle;

/**
 * Takes analytics events, each a type and its parameters.
 */
public interface EventSink {
    void onEvent(String type, Bundle params);
}
