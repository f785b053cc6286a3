/*
 * Runs the CompletableAction it is handed and rethrows any Throwable through Errors.propagate.
 */
package unnamed;

public final class BlockingRunnableHandler extends DisposableState {
    public BlockingRunnableHandler(CompletableAction action) {
        super(action);
    }

    @Override
    public void handle(final Object o) {
        final CompletableAction action = (CompletableAction)o;
        try {
            action.run();
        }
        catch (Throwable t) {
            throw Errors.propagate(t);
        }
    }
}
