package unnamed;

/**
 * Receives emitted values through a suspending call.
 */
public interface Emitter<T> {

    /**
     * May suspend; the completion continuation receives the result.
     */
    Object emit(T value, Continuation<? super Unit> completion);

}
