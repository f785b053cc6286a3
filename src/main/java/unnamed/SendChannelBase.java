/*
 * Base for send-side channel nodes: subclasses supply enqueueReceive. By default there is no
 * undelivered-element handler, and snapshot reports the offer-success sentinel.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SendChannelBase<E> extends LambdaBase implements Store<E> {

    public abstract void enqueueReceive(ClosedChannel<?> channel);

    public Function1<Throwable, Unit> onUndeliveredElement(E e) {
        return null;
    }

    @Override
    public Object snapshot() {
        return ChannelSentinels.offerSuccess;
    }
}
