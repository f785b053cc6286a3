/*
 * A callback for one result of type S; onStart does nothing unless overridden.
 */
package unnamed;

public abstract class ResultCallback9<S> {
    public void onStart() {}

    public abstract void onResult(S result);
}
