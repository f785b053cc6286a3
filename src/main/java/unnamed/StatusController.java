package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Watches a status (StatusChangeListener) and holds the callback for its changes. */
public class StatusController {
    public Function0<Unit> callback;
}
