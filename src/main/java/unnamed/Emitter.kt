package unnamed

/**
 * Receives emitted values through a suspending call.
 */
interface Emitter<T> {

    /**
     * May suspend; the completion continuation receives the result.
     */
    suspend fun emit(value: T)

}
