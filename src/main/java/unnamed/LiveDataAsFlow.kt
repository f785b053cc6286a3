/*
 * Turns LiveData updates into flow emissions. An observer pushes each value into a conflated
 * channel, and invoke drains the channel into the collector until it is cancelled.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveDataAsFlow<T>(private val liveData: LiveData<T>) {
    suspend operator fun invoke(scope: FlowCollector<T>) {
        // CONFLATED keeps only the newest unread value, so values that arrive faster than the
        // collector emits are dropped and trySend never fails for lack of space.
        val channel = Channel<T>(Channel.CONFLATED)

        // Observe LiveData
        val observer = ChannelObserver(channel)

        // Connect LiveData to the channel
        withContext(Dispatchers.Main.immediate) {
            // observeForever must run on the main thread; immediate skips a redispatch when the
            // caller is already there.
            liveData.observeForever(observer)
        }

        try {
            // This loop will suspend until values are received
            for (value in channel) {
                scope.emit(value)
            }
        } finally {
            // Remove the observer when the flow is closed
            GlobalScope.launch(Dispatchers.Main.immediate) {
                liveData.removeObserver(observer)
            }
        }
    }

    private class ChannelObserver<T>(private val channel: Channel<T>)
            : Observer<T> {
        override fun onChanged(value: T) {
            // The channel is not closed by this code, so the loop in invoke ends only by
            // cancellation or a failing emit.
            channel.trySend(value)
        }
    }
}
