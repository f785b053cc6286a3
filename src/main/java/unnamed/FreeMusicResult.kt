package unnamed

/**
 * Outcome of a free-music request: the data, or the app error that a failed response or a thrown
 * exception became.
 */
sealed class FreeMusicResult<out T> {
    data class Success<out T>(@JvmField val data: T) : FreeMusicResult<T>()

    data class Failure(@JvmField val error: FailureBase) : FreeMusicResult<Nothing>()
}
