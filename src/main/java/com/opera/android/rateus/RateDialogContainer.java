/*
 * A FrameLayout that draws a two-second celebration over its children: ten streamers fanning out
 * around the centre and stars flying outward. Nothing is drawn while startTime is -1. When
 * startTime is 0, the next onDraw builds the streamer and star bitmaps, fills the stars and flakes
 * lists and records the wall-clock start. Each later draw works from elapsed time: during the
 * first second the shapes grow (full size at 500 ms), during the second they fade out, and at 2000
 * ms startTime goes back to -1. onDetachedFromWindow releases both bitmaps.
 */
package com.opera.android.rateus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Random;

import unnamed.BitmapAllocator;
import unnamed.StringUtils;
import unnamed.ExternalAppChecker;
import unnamed.AppUtils2;

public class RateDialogContainer extends FrameLayout {
	public static final int starSize = (int) AppUtils2.dpToPx(40);

	public BitmapAllocator starBitmap;
	public BitmapAllocator streamerBitmap;
	public final ArrayList<Star> stars = new ArrayList<>();
	public final ArrayList<Flake> flakes = new ArrayList<>();
	public final Matrix matrix = new Matrix();
	public final Paint paint = new Paint();
	public final AccelerateInterpolator fastInterpolator = new AccelerateInterpolator(2.0f);
	public final AccelerateInterpolator fadeInterpolator = new AccelerateInterpolator(1.0f);
	/**
	 * Holds -1 when idle, 0 when a start is pending, and otherwise the start time in milliseconds.
	 */
	public long startTime = -1L;

	public static class Flake {
		public static Random random = new Random();
		public final int rotation;
		public final float scale;

		public Flake(int rotation) {
			this.rotation = rotation;
			// The width factor lies in [1.0, 1.6).
			this.scale = random.nextFloat() * 0.6f + 1.0f;
		}
	}

	public static class Star {
		public final PointF direction;
		public final Point position = new Point();
		public int rotation;
		public int alpha;

		public Star(float x, float y) {
			direction = new PointF(x, y);
		}
	}

	public RateDialogContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (starBitmap != null) {
			starBitmap.release();
			starBitmap = null;
		}
		if (streamerBitmap != null) {
			streamerBitmap.release();
			streamerBitmap = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (startTime == -1L) {
			return;
		}
		if (startTime == 0L) {
			int width = getWidth();
			int height = getHeight();
			// Half the diagonal lets a streamer reach the corners from the centre. On 1080x1920
			// this is about 1101, so the bitmap is 274x1101.
			double v = Math.sqrt(width * width + height * height) / 2.0;
			int streamerWidth = (int) v / 8;
			int streamerHeight = (int) v;
			Path streamerPath = new Path();
			// A triangle with its tip at bottom centre and its base along the top edge.
			streamerPath.moveTo(streamerWidth, streamerHeight);
			streamerPath.lineTo(0.0f, 0.0f);
			streamerPath.lineTo(streamerWidth * 2, 0.0f);
			streamerPath.close();
			BitmapAllocator streamerAlloc = BitmapAllocator.allocate(streamerWidth * 2, streamerHeight, Bitmap.Config.ALPHA_8, 0, null);
			if (streamerAlloc != null) {
				Canvas streamerCanvas = new Canvas(streamerAlloc.bitmap);
				Paint streamerPaint = new Paint();
				streamerPaint.setAntiAlias(true);
				streamerCanvas.drawPath(streamerPath, streamerPaint);
			} else {
				streamerAlloc = null;
			}
			streamerBitmap = streamerAlloc;
			boolean initialized = streamerAlloc != null;

			if (initialized) {
				float xoff = 0.025f;
				float yoff = 0.34f;
				float yoffTo = 0.95f;
				Path starPath = new Path();
				starPath.moveTo(starSize * 0.0f, (starSize * yoff) + xoff);
				starPath.lineTo(starSize * 1.0f, (starSize * yoff) + xoff);
				starPath.lineTo(starSize * 0.18f, (starSize * yoffTo) + xoff);
				starPath.lineTo(starSize * 0.5f, (starSize * 0.0f) + xoff);
				starPath.lineTo(starSize * 0.82f, (starSize * yoffTo) + xoff);
				starPath.lineTo(starSize * 0.0f, (starSize * yoff) + xoff);
				starPath.close();
				BitmapAllocator starAlloc = BitmapAllocator.allocate(starSize, starSize, Bitmap.Config.ARGB_8888, 0, null);
				if (starAlloc != null) {
					Canvas starCanvas = new Canvas(starAlloc.bitmap);
					Paint starPaint = new Paint();
					starPaint.setColor(~0);
					starPaint.setAntiAlias(true);
					starCanvas.drawPath(starPath, starPaint);
				} else {
					starAlloc = null;
				}
				starBitmap = starAlloc;
				initialized = starAlloc != null;
				// If the star bitmap fails, the streamer bitmap is released too, so either both
				// bitmaps exist or neither does.
				if (!initialized) {
					streamerBitmap.release();
					streamerBitmap = null;
				}
			}
			if (!initialized) {
				startTime = -1L;
				return;
			}
			stars.clear();
			flakes.clear();
			StringUtils.addRateCard(-0.5f, 0.80f, null, stars);
			StringUtils.addRateCard(-0.3f, 0.65f, null, stars);
			StringUtils.addRateCard(-0.2f, 0.92f, null, stars);
			StringUtils.addRateCard(-0.1f, 0.50f, null, stars);
			StringUtils.addRateCard(0.0f, 0.70f, null, stars);
			StringUtils.addRateCard(0.15f, 0.55f, null, stars);
			StringUtils.addRateCard(0.2f, 0.97f, null, stars);
			StringUtils.addRateCard(0.3f, 0.75f, null, stars);
			StringUtils.addRateCard(0.4f, 0.95f, null, stars);
			StringUtils.addRateCard(0.5f, 0.85f, null, stars);

			for (int i = 0; i < 10; i++) {
				int angle = StringUtils.scaleProportion(i, 360, 10, 20);
				flakes.add(new Flake(angle));
			}
			startTime = System.currentTimeMillis();
		}
		long elapsed = System.currentTimeMillis() - startTime;
		boolean fadeOutPhase;
		float v;
		if (elapsed < 1000L) {
			// Growth reaches full size at 500 ms; AccelerateInterpolator(2) gives t^4, so at 250
			// ms v = 0.5^4 = 0.0625. fadeOutPhase is true here and selects the outward motion
			// below.
			float coordinate = Math.min(1.0f, elapsed / 500.0f);
			v = fastInterpolator.getInterpolation(coordinate);
			fadeOutPhase = true;
		} else {
			// In the second second v falls from 1 to 0; at 1500 ms progress is 0.5, giving v = 1 -
			// 0.25 = 0.75.
			float progress = Math.min(1.0f, (elapsed - 1000) / 1000.0f);
			v = 1.0f - fadeInterpolator.getInterpolation(progress);
			fadeOutPhase = false;
		}
		if (elapsed >= 2000L) {
			startTime = -1L;
		} else {
			ExternalAppChecker.scheduleRedraw(this);
		}
		// Streamers never exceed alpha 48 of 255.
		paint.setAlpha((int) (48.0f * v));

		for (Flake flake : flakes) {
			matrix.reset();
			canvas.save();
			// Shifting the bitmap so its bottom tip sits at the origin makes scaling and rotation
			// pivot on the tip, which the last translate places at the view centre.
			matrix.postTranslate(-streamerBitmap.getWidth() / 2.0f, -streamerBitmap.getHeight());
			if (fadeOutPhase) {
				matrix.postScale(flake.scale * v, v);
				matrix.postRotate(flake.rotation);
			} else {
				// After the first second, length stays fixed while width narrows by up to 0.3 of
				// its scale.
				matrix.postScale(flake.scale - ((1.0f - v) * 0.3f), 1.0f);
				matrix.postRotate(flake.rotation);
			}
			matrix.postTranslate(getWidth() / 2, getHeight() / 2);
			canvas.drawBitmap(streamerBitmap.bitmap, matrix, paint);
			canvas.restore();
		}

		for (Star star : stars) {
			int x;
			int y;
			// Positions change only in the first second; afterwards stars stay where they stopped
			// and only their alpha fades.
			if (fadeOutPhase) {
				int width = getWidth();
				int height = getHeight();
				int cx = width / 2;
				int cy = height / 2;
				// x spreads across the full width but y only across half the height. For direction
				// (0.5, 0.85), v=1 on 1080x1920: x = 540+540 = 1080, y = 960-816 = 144.
				float xOff = width * star.direction.x * v;
				float yOff = cy * star.direction.y * v;
				x = cx + (int) xOff;
				y = cy - (int) yOff;
				star.position.set(x, y);
				// Adding 90 degrees to the angle from the centre turns the star's top point away
				// from the centre.
				star.rotation = 90 + (int) Math.toDegrees(Math.atan2(y - cy, x - cx));
				// Higher stars are brighter: a direction.y of 0.85 gives alpha 216 at v=1.
				star.alpha = (int) (star.direction.y * 255.0f * v);
			}
			matrix.reset();
			canvas.save();
			matrix.postTranslate(-starBitmap.getWidth() / 2.0f, -starBitmap.getHeight() / 2.0f);
			matrix.postRotate(star.rotation);
			matrix.postTranslate(star.position.x, star.position.y);
			// During the fade, the stored alpha is scaled again by the falling v.
			paint.setAlpha((int) (star.alpha * v));
			canvas.drawBitmap(starBitmap.bitmap, matrix, paint);
			canvas.restore();
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		paint.setColor(~0);
		// FrameLayout skips onDraw unless willNotDraw is cleared.
		setWillNotDraw(false);
	}
}
