/*
 * Abstract base constructed from a Throwable plus a Kotlin default-constructor marker.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FailureBase {
    public FailureBase(Throwable error, DefaultConstructorMarker marker) {
    }
}
