/*
 * Abstract LambdaBase stage that subclasses start, query for a result, attach markers to and make
 * handles from; onFinish does nothing unless overridden.
 */
package unnamed;

public abstract class AbstractPipelineStage extends LambdaBase {
    public abstract void start();

    public abstract Object getResult();

    public abstract void attach(ClosedMarker<?> marker);

    public abstract Token createHandle(LambdaBase.PrepareStep step);

    public void onFinish() {
    }
}
