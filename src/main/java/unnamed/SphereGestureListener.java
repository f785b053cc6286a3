/*
 * Turns drags on a view into sphere rotation. The GestureDetector forwards scrolls, which are
 * scaled by sensitivity and rotated by the current device yaw, then written into the renderer as a
 * pitch and a yaw matrix while holding the renderer's lock. Yaw comes from orientation callbacks
 * and starts at pi. Single taps go to the tap listener if one is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch event listener for {@link SphereScene} that allows the user to rotate
 * the view to different points on the sphere.
 */
public class SphereGestureListener extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener, DeviceOrientationTracker.Callback {

	public final float sensitivity;
	public final RotationListener rotationTarget;
	public final GestureDetector gestureDetector;
	public TapHandler tapListener;
	/**
	 * Read by onScroll and written by onYawChanged; volatile makes each write visible to the
	 * reader.
	 */
	public volatile float yaw;

	public final PointF lastTouch = new PointF();

	public final PointF rotation = new PointF();

	public SphereGestureListener(Context ctx, RotationListener rotationTarget, float sensitivity) {
		this.rotationTarget = rotationTarget;
		this.sensitivity = sensitivity;
		this.gestureDetector = new GestureDetector(ctx, this);
		this.yaw = (float) Math.PI;
	}

	@Override
	public void onYawChanged(float[] rotation, float yaw) {
		this.yaw = -yaw;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		lastTouch.set(e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Uses the stored last point rather than distanceX and distanceY. With sensitivity 4, a
		// 40-pixel drag becomes 10 degrees.
		float dx = (e2.getX() - lastTouch.x) / sensitivity;
		float dy = (e2.getY() - lastTouch.y) / sensitivity;
		lastTouch.set(e2.getX(), e2.getY());

		double currentYaw = yaw;
		float cos = (float) Math.cos(currentYaw);
		float sin = (float) Math.sin(currentYaw);

		// Rotates the drag vector by yaw so that a drag moves the view the same way whichever way
		// the device faces. At yaw 0, dx drives the yaw angle and dy drives the pitch.
		rotation.x -= cos * dx - sin * dy;
		rotation.y += cos * dy + sin * dx;
		// Pitch is clamped to between -45 and 45 degrees.
		rotation.y = Math.max(-45f, Math.min(45f, rotation.y));

		SphereScene.ViewRenderer renderer = (SphereScene.ViewRenderer) rotationTarget;
		// Holds the renderer's lock while pitch and the yaw matrix are updated together.
		synchronized (renderer) {
			renderer.pitch = rotation.y;
			renderer.applyPitch();
			Matrix.setRotateM(renderer.yawMatrix, 0, -rotation.x, 0f, 1f, 0f);
		}

		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (tapListener != null) {
			return ((SphereVideoView.TapCallback) tapListener).this$0.onTap();
		}
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public interface RotationListener {
	}
}
