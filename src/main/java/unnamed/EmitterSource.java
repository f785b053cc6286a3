package unnamed;

/**
 * Receives an emitter through which values are pushed.
 */
public interface EmitterSource<T> {
    /**
     * @param emitter the emitter to push values to
     * @throws Exception on error
     */
    void subscribe(TypedHolder<T> emitter) throws Exception;
}
