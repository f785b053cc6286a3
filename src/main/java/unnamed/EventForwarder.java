/*
 * Passes each event's type and bundle unchanged to the logger, with the fixed first argument
 * "clx".
 */
package unnamed;

import android.os.Bundle;

public class EventForwarder implements EventSink {

    public final EventLogger logger;

    public EventForwarder(EventLogger logger) {
        this.logger = logger;
    }

    @Override
    public void onEvent(String type, Bundle bundle) {
        logger.logEvent("clx", type, bundle);
    }
}
