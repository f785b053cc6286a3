/*
 * A one-argument Kotlin function that resumes its Subscriber with Unit when invoked and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandlerContinuation extends Lambda implements Function1 {

    public final Subscriber delegate;

    public ErrorHandlerContinuation(final Subscriber delegate) {
        super(1);
        this.delegate = delegate;
    }

    // Resumes the delegate with Unit whatever the cause is.
    @Override
    public Object invoke(Object o) {
        // The argument is cast to Throwable, so a non-Throwable argument throws before the
        // delegate is resumed.
        Throwable throwable = (Throwable) o;
        delegate.resumeWith(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
