/*
 * Callback that calls remove on its LambdaBase both in a(Throwable) and when invoked as a
 * function, where it returns Unit. toString shows the wrapped object.
 */
package unnamed;

import kotlin.Unit;

public final class RemoveOnCancel extends iu9 {
    public final LambdaBase base;

    public RemoveOnCancel(LambdaBase base) {
        super();
        this.base = base;
    }

    @Override
    public void a(Throwable cause) {
        this.base.remove();
    }

    @Override
    public Object invoke(Object value) {
        this.base.remove();
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return StringBuilders.create("RemoveOnCancel[").append(this.base).append(']').toString();
    }
}
