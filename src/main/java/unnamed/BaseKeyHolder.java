/*
 * Abstract closeable base over DiskDispatcher whose static initializer runs the parameter null
 * checks on the dispatcher's shared KEY and on the SafeCast singleton when the class is first
 * initialized.
 */
package unnamed;

import java.io.Closeable;

public abstract class BaseKeyHolder extends DiskDispatcher implements Closeable {
    static {
        DerivedKey baseKey = DiskDispatcher.KEY;
        SafeCast safeCast = SafeCast.INSTANCE;
        Checks.checkParameterNotNull(baseKey, "baseKey");
        Checks.checkParameterNotNull(safeCast, "safeCast");
        if (baseKey instanceof DerivedKey) {
            TaskContext.Key topmostKey = baseKey.topmostKey;
        }
    }
}
