/*
 * Runs the producer block on a channel-backed scope, then requires that the channel be closed for
 * sending. If the block returns while the channel is still open, it throws IllegalStateException.
 */
package unnamed

class CallbackFlow<T>(
    block: suspend CollectionView<T>.() -> Unit,
    context: CoroutineContext = EmptyContext.INSTANCE,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(block, context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: CollectionView<T>) {
        block(scope)
        // The block must end in awaitClose or close the channel itself. Returning early would
        // leave registered callbacks alive.
        if (!scope.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n"
                + "Otherwise, a callback/listener may leak in case of external cancellation.\n"
                + "See callbackFlow API documentation for the details."
            )
        }
    }
}
