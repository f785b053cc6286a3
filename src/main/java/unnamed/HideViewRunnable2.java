package unnamed;

/**
 * Re-posts itself every 100 ms while the view is attached. Removal also clears attached and the
 * owner's scheduled flag.
 */
public class HideViewRunnable2 implements Runnable {
	public final GLDebugProfiler.Timer hideTarget;

	public HideViewRunnable2(GLDebugProfiler.Timer target) {
		hideTarget = target;
	}

	@Override
	public void run() {
		long nanoTime = System.nanoTime();
		GLDebugProfiler.Timer timer = hideTarget;
		// Keep polling until one second has passed since the last touch, then remove the view.
		if (nanoTime <= 1000000000L + timer.owner.lastTouchNanos) {
			if (timer.attached) {
				hideTarget.postDelayed(this, 100);
			}
		}
		else {
			if (timer.attached) {
				timer.container.removeView(timer);
				hideTarget.attached = false;
				hideTarget.owner.scheduled = false;
			}
		}
	}
}
