/*
 * Shared Kotlin function that returns a coroutine context element when it is a DiskDispatcher and
 * null otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TypedCastFunction extends Lambda implements Function1 {

    public static final TypedCastFunction INSTANCE = new TypedCastFunction();

    public TypedCastFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object element) {
        // Input that is not a CoroutineContext.Element throws ClassCastException; null passes the
        // cast and yields null.
        CoroutineContext.Element next = (CoroutineContext.Element) element;
        return (DiskDispatcher) (!(next instanceof DiskDispatcher) ? null : next);
    }
}
