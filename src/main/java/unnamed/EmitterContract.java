/*
 * Declares an emitter tied to a source continuation: result resolution, error reporting, an
 * attached disposable, and disposed and cancelled checks.
 */
package unnamed;

public interface EmitterContract<R> {
    Object resolveResult(SourceResult result);
    void tryOnError(Throwable throwable);
    void setDisposable(Disposable2 disposable);
    Object onRequest(LambdaBase.PrepareStep prepareStep);
    Continuation<R> getSource();
    boolean isDisposed();
    boolean isCancelled();
}
