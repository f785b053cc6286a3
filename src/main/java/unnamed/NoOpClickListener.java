package unnamed;

import android.view.View;

/**
 * A shared click listener that ignores every click; the private constructor limits construction to
 * INSTANCE.
 */
public final class NoOpClickListener implements View.OnClickListener {
	public static final NoOpClickListener INSTANCE = new NoOpClickListener();

	private NoOpClickListener() {
		// do nothing.
	}

	public final void onClick(View view) {
	}
}
