/*
 * Subscriber that runs the producer on its value once the base preparation succeeds. A failure
 * returned by invokeProducer is passed to handleResult together with the downstream subscriber's
 * context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObservableSubscriber<E> extends BaseSubscriber<E> {
    public final Function1<E, Unit> producer;

    public ObservableSubscriber(E v, Subscriber<? super Unit> subscriber,
                                Function1<? super E, Unit> producer) {
        super(v, subscriber);
        this.producer = (Function1<E, Unit>) producer;
    }

    @Override
    public boolean onPrepared() {
        // When the base refuses preparation, the producer is not run and false is returned.
        if (!super.onPrepared()) {
            return false;
        }
        dispatch();
        return true;
    }

    @Override
    public void dispatch() {
        CoroutineContext context = this.subscriber.getContext();
        WrappedException3 e = CoroutineBuilders.invokeProducer(this.producer, this.value, null);
        if (e != null) {
            CoroutineBuilders.handleResult(context, e);
        }
    }
}
