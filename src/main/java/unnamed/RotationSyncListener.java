/*
 * Before each draw, copies the target view's current rotation into the transition and calls
 * updateRotation only when the rotation changed; returning true lets the draw go ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

public class RotationSyncListener implements ViewTreeObserver.OnPreDrawListener {
	public final AnimatorTransition target;
	public RotationSyncListener(AnimatorTransition t) {
		this.target = t;
	}

	@Override
	public boolean onPreDraw() {
		AnimatorTransition t = this.target;
		float rotation = t.view.getRotation();
		if (t.rotation != rotation) {
			t.rotation = rotation;
			t.updateRotation();
		}
		return true;
	}
}
