/*
 * Runnable that, when run, sets the gauge held by the given done-callback to 950.
 */
package unnamed;

public class DelayedProgressTask implements Runnable {
	public final LoadingHelper.DoneCallback holder;

	public DelayedProgressTask(LoadingHelper helper, LoadingHelper.DoneCallback callback) {
		this.holder = callback;
	}

	@Override
	public void run() {
		this.holder.gauge.setValue(950.0F);
	}
}
