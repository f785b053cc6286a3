package unnamed;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public final class CountdownTicker {

    public final AtomicHolder<Long> ticks;
    public final CountDownTimer timer;
    public final long durationMillis;
    public final long interval;
    public final TimeUnit tickUnit;

    public CountdownTicker(final long durationMillis, final long interval, final TimeUnit tickUnit) {
        NullChecks.requireParameter(tickUnit, "tickUnit");
        this.durationMillis = durationMillis;
        this.interval = interval;
        this.tickUnit = tickUnit;
        // The sentinel and initial values are set, but only the initial value is used below.
        Object sentinel = AtomicHolder.NONE;
        Long initial = 0L;
        AtomicHolder<Long> holder = new AtomicHolder<>();
        // Seed the holder's state directly with the initial value
        AtomicHolder.STATE.lazySet(holder, new AtomicHolder.State<>(initial, null));
        this.ticks = holder;
        // The interval is given in tickUnit but CountDownTimer expects milliseconds, so
        // sub-millisecond intervals truncate to 0.
        final long intervalMillis = tickUnit.toMillis(interval);
        this.timer = new CountDownTimer(durationMillis, intervalMillis) {
            @Override public void onTick(final long millisUntilFinished) {
                // Each tick reports the remaining time converted to tickUnit, with the conversion
                // truncating. Finishing always reports zero.
                CountdownTicker.this.ticks.offer(Long.valueOf(CountdownTicker.this.tickUnit.convert(millisUntilFinished, TimeUnit.MILLISECONDS)));
            }

            @Override public void onFinish() {
                CountdownTicker.this.ticks.offer(Long.valueOf(0L));
            }
        };
    }

}
