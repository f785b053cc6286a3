/*
 * One-argument function that returns its argument when it is a BaseKeyHolder and null otherwise,
 * shared as a single INSTANCE. A null argument yields null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InstanceFilterFunction extends Lambda implements Function1 {

    public static final InstanceFilterFunction INSTANCE = new InstanceFilterFunction();

    public InstanceFilterFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object from) {
        ContextElement element = (ContextElement) from;
        return (BaseKeyHolder) (!(element instanceof BaseKeyHolder)? null: element);
    }
}
