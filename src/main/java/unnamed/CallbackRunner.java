/*
 * A Runnable that, each time it runs, calls its dispatcher's dispatch method with a null argument.
 */
package unnamed;

public final class CallbackRunner implements Runnable {

    public final Dispatcher3 dispatcher;

    public CallbackRunner(Dispatcher3 dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.dispatch(null);
    }
}
