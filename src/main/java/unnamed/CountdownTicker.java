/*
 * Publishes the time left in a countdown through a state flow that starts at 0. An Android
 * CountDownTimer runs for durationMillis and ticks every interval, given in tickUnit. Each tick
 * stores the remaining time in tickUnit, and the finish stores zero.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CountdownTicker {

    public final MutableStateFlow<Long> ticks;
    public final CountDownTimer timer;
    public final long durationMillis;
    public final long interval;
    public final TimeUnit tickUnit;

    public CountdownTicker(final long durationMillis, final long interval, final TimeUnit tickUnit) {
        NullChecks.requireParameter(tickUnit, "tickUnit");
        this.durationMillis = durationMillis;
        this.interval = interval;
        this.tickUnit = tickUnit;
        this.ticks = StateFlowKt.MutableStateFlow(0L);
        // The timer needs milliseconds, so interval 1 with SECONDS becomes 1000 ms.
        final long intervalMillis = tickUnit.toMillis(interval);
        this.timer = new CountDownTimer(durationMillis, intervalMillis) {
            @Override public void onTick(final long millisUntilFinished) {
                // TimeUnit.convert truncates, so 4500 ms left with SECONDS publishes 4.
                CountdownTicker.this.ticks.setValue(Long.valueOf(CountdownTicker.this.tickUnit.convert(millisUntilFinished, TimeUnit.MILLISECONDS)));
            }

            @Override public void onFinish() {
                // The flow ends at zero whatever the last tick reported.
                CountdownTicker.this.ticks.setValue(Long.valueOf(0L));
            }
        };
    }

}
