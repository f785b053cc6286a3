/*
 * When run, calls SpinnerContainer.fadeContent on the stored container with 1.0 and hands on the
 * onComplete runnable.
 */
package unnamed;

import com.opera.android.custom_views.SpinnerContainer;

public class SpinnerCompletionRunnable implements Runnable {
	public final SpinnerContainer container;
	public final Runnable onComplete;

	public SpinnerCompletionRunnable(SpinnerContainer container, Runnable onComplete) {
		this.container = container;
		this.onComplete = onComplete;
	}

	@Override
	public void run() {
		SpinnerContainer.fadeContent(this.container, 1.0F, this.onComplete);
	}
}
