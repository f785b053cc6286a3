/*
 * Callbacks for a stream's data, frames, errors and completion.
 */
package unnamed;

public interface StreamListener {
    void onData(StreamHandle handle);

    void onFrame(CancelAction action);

    boolean onError(Throwable t);

    void onComplete();
}
