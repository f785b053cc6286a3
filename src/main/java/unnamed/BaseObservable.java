/*
 * Declares accept for handling a Throwable, alongside the Function1 contract it implements.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public abstract class BaseObservable implements Function1<Throwable, Unit> {

    public abstract void accept(Throwable t);
}
