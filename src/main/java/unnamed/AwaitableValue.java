/*
 * A Job whose value of type T is obtained by suspending in await.
 */
package unnamed;

public interface AwaitableValue<T> extends Job {
    Object await(Continuation<? super T> continuation);
}
