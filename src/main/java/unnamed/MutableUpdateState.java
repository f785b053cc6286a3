package unnamed;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

/**
 * A live value that also remembers when it was last set, on the elapsed-realtime clock, so that
 * its reader can tell how old the value is.
 */
public class MutableUpdateState<T> extends MutableLiveData<T> {
    /** When the value was last set, in {@link SystemClock#elapsedRealtime()} milliseconds. */
    public long lastUpdateTime;

    @Override
    public void setValue(T value) {
        lastUpdateTime = SystemClock.elapsedRealtime();
        super.setValue(value);
    }
}
