/*
 * Shows a camera preview with a dimmed mask around a centred square window, and uses ZXing's
 * MultiFormatReader to decode codes from the part of each preview frame inside that window.
 * surfaceChanged sizes the on-screen square and maps it into preview-frame coordinates for
 * FrameDecoder. onFirstFrame opens the window with a grow animation and then asks the camera for
 * one preview frame. A frame without a code asks for the next one. A decoded frame is posted to
 * the UI thread, which flashes the overlay, shrinks the window, passes the text to resultListener
 * and closes the view. ScanOverlay's visible and active flags choose which drawing and animation
 * path runs.
 */
package com.opera.android.qr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.opera.android.analytics.FeatureTracker;
import com.opera.android.custom_views.GenericCameraView;
import com.opera.android.utilities.CameraManager;

import unnamed.PrefixedString;
import unnamed.EventBus;
import unnamed.AppUtils2;
import unnamed.CrashReporter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class QrScanView extends GenericCameraView {
	public ResultListener resultListener;
	public ScanOverlay scanOverlay;
	/**
	 * The one FrameDecoder is registered again for every frame request, so the previewSize and
	 * decodeRect set on it apply to every later frame.
	 */
	public final FrameDecoder previewCallback = new FrameDecoder();

	public static class ShowEvent {
		public final ResultListener listener;

		public ShowEvent(ResultListener listener) {
			this.listener = listener;
		}
	}

	public interface ResultListener {
		void onResult(PrefixedString result);
	}

	public QrScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Overlay.MaskPainter createOverlayPainter(Overlay overlay) {
		scanOverlay = new ScanOverlay(overlay);
		return scanOverlay;
	}

	@Override
	public void onCameraReady(CameraManager cameraManager) {
		super.onCameraReady(cameraManager);
		Point viewportSize = new Point();
		Camera.Size previewSize = this.cameraManager.camera.getParameters().getPreviewSize();
		viewportSize.x = previewSize.width;
		viewportSize.y = previewSize.height;
		// This must be set before the first frame reaches onPreviewFrame, because the luminance
		// source takes the frame dimensions from it.
		previewCallback.previewSize = viewportSize;
	}

	@Override
	public void setCallback(CameraManager.OpenCallback callback) {
		CameraManager.open(callback, CameraManager.findBackCamera(), false);
	}

	@Override
	public void onFirstFrame() {
		// This runs either at once or as the end action of the reveal animation, so decoding
		// starts only after the window is fully open.
		Runnable startDecoding = new Runnable() {
			@Override
			public void run() {
				// The camera may have been released while the animation was running.
				if (cameraManager == null)
					return;
				cameraManager.camera.setOneShotPreviewCallback(previewCallback);
			}
		};

		scanOverlay.active = true;
		// An already visible window needs no reveal animation.
		if (scanOverlay.visible) {
			startDecoding.run();
		} else {
			scanOverlay.visible = true;
			scanOverlay.startAnimation(0, 1, startDecoding);
		}
	}

	@Override
	public void attach(WindowManager windowManager) {
		super.attach(windowManager);
		FeatureTracker.INSTANCE.deactivate(FeatureTracker.Feature2.QR_CODE_READER);
	}

	public void onCodeScanned(String string) {
		// A late hide-animation callback after close would otherwise report a second result.
		if (isClosed()) {
			return;
		}
		EventBus.dispatchEvent(new QrCodeScannedEvent(string));
		resultListener.onResult(PrefixedString.parse(string));
		// scanRect becomes zero-sized before close, so any draw after this point uses an empty
		// window.
		scanOverlay.scanRect = new Rect(0, 0, 0, 0);
		close();
	}

	/**
	 * This runs on the UI thread, posted from FrameDecoder. showResult flashes one white frame,
	 * and the shrink animation that runAfterHide starts ends by calling onCodeScanned.
	 */
	public void onDecodeResult(Result result) {
		final String string = result.getText();
		scanOverlay.runAfterHide(new Runnable() {
			@Override
			public void run() {
				onCodeScanned(string);
			}
		});
		scanOverlay.showResult();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		int minSide = Math.min(width, height);
		// The side is 5/8 of the shorter screen side, kept between min(240, minSide) and 675; for
		// example, on a 1080x1920 surface 1080*5/8 gives 675.
		int size = AppUtils2.clampInt(minSide * 5 / 8, Math.min(240, minSide), 675);
		Rect scanRect = new Rect(0, 0, size, size);
		// This centres the square: for 675 on 1080x1920 the top-left corner is (202, 622).
		scanRect.offsetTo((width - size) / 2, (height - size) / 2);
		scanOverlay.scanRect = scanRect;
		// Map the on-screen scan rectangle to preview frame coordinates.
		Rect decodeRect = new Rect(scanRect);
		CameraManager manager = cameraManager;
		Camera.Size previewSize = manager.camera.getParameters().getPreviewSize();
		int previewWidth = previewSize.width;
		int previewHeight = previewSize.height;
		// With a rotated camera, screen x maps to preview y, so left and top swap axes. With a
		// 1920x1080 preview, the square (202,622,877,1297) becomes (622,202,1297,877).
		if (manager.rotated) {
			decodeRect.set(decodeRect.top * previewWidth / height, decodeRect.left * previewHeight / width,
					decodeRect.bottom * previewWidth / height, decodeRect.right * previewHeight / width);
		} else {
			// Without rotation, each axis is scaled by the ratio of preview size to surface size.
			decodeRect.set(decodeRect.left * previewWidth / width, decodeRect.top * previewHeight / height,
					decodeRect.right * previewWidth / width, decodeRect.bottom * previewHeight / height);
		}
		previewCallback.decodeRect = decodeRect;
	}

	public class FrameDecoder implements Camera.PreviewCallback {
		public final Reader reader = new MultiFormatReader();
		public Point previewSize;
		public Rect decodeRect;

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Once the camera is gone, the frame is dropped and no new frame is requested, which
			// ends the decode loop.
			if (cameraManager == null)
				return;

			// The luminance plane is cropped to decodeRect, and frontFacing is passed as ZXing's
			// horizontal-mirror flag.
			PlanarYUVLuminanceSource lumSource = new PlanarYUVLuminanceSource(
					data, previewSize.x, previewSize.y,
					decodeRect.left, decodeRect.top, decodeRect.width(), decodeRect.height(),
					cameraManager.frontFacing);
			HybridBinarizer bitmap = new HybridBinarizer(lumSource);
			BinaryBitmap image = new BinaryBitmap(bitmap);
			try {
				// A frame without a readable code throws NotFoundException. After a successful
				// decode, no further frame is requested.
				final Result result = ((MultiFormatReader) reader).decode(image);
				// Decoding runs on the camera callback thread; post moves the result to the UI
				// thread.
				post(new Runnable() {
					@Override
					public void run() {
						onDecodeResult(result);
					}
				});
			} catch (NotFoundException e) {
				// Request another frame.
				CameraManager manager = QrScanView.this.cameraManager;
				if (manager != null && manager.camera != null) try {
					manager.camera.setOneShotPreviewCallback(QrScanView.this.previewCallback);
				} catch (RuntimeException e2) {
					// If re-registering on the camera throws, the exception is reported and no
					// further frame is requested.
					CrashReporter.reportException(e2);
				}
			}
		}
	}

	/**
	 * Dims everything outside scanRect, covers the whole view in black before the first frame, and
	 * draws a single white flash on a result.
	 */
	public static class ScanOverlay extends GenericCameraView.Overlay.MaskPainter {
		public final GenericCameraView.Overlay overlayView;
		public ValueAnimator animator;
		public Rect scanRect;
		public boolean visible;
		public boolean active;
		public boolean flashing;
		public final int dimColor = Color.argb(128, 0, 0, 0);

		public ScanOverlay(GenericCameraView.Overlay overlayView) {
			this.overlayView = overlayView;
		}

		@Override
		public void drawContent(Canvas canvas, Rect rect) {
			int width = overlayView.getWidth();
			int height = overlayView.getHeight();
			if (!active) {
				maskPaint.setColor(0xFF000000);
				canvas.drawRect(0, 0, width, height, maskPaint);
			} else if (flashing) {
				maskPaint.setColor(~0);
				canvas.drawRect(0, 0, width, height, maskPaint);
				flashing = false;
				overlayView.invalidate();
			} else {
				Rect rect2;
				// While animating, the window is scaled about its centre; at scale 0.5 a 675
				// square draws as 337x337. invalidate keeps frames coming until the animation
				// ends.
				if (animator != null) {
					float scale = (float) animator.getAnimatedValue();
					int cx = scanRect.centerX();
					int cy = scanRect.centerY();
					int w = (int) (scanRect.width() * scale);
					int h = (int) (scanRect.height() * scale);
					tempRect.set(0, 0, w, h);
					tempRect.offsetTo(cx - w / 2, cy - h / 2);
					rect2 = tempRect;
					overlayView.invalidate();
				} else {
					rect2 = scanRect;
				}
				drawMask(canvas, rect.left, rect.top, rect.right, rect.bottom, rect2, dimColor);
			}
		}

		public final void startAnimation(float from, float to, final Runnable onEnd) {
			animator = ValueAnimator.ofFloat(from, to);
			animator.setDuration(500);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// animator is cleared before onEnd runs, so later draws use the full scanRect.
					animator = null;
					onEnd.run();
					overlayView.invalidate();
				}
			});
			animator.start();
			overlayView.invalidate();
		}

		public void showResult() {
			flashing = true;
			overlayView.invalidate();
		}

		public void runAfterHide(Runnable runnable) {
			// An already hidden window needs no shrink animation, so the action runs at once.
			if (!visible) {
				runnable.run();
				return;
			}
			visible = false;
			startAnimation(1, 0, runnable);
		}
	}

	public static class QrCodeScannedEvent {
		public QrCodeScannedEvent(String code) {
		}
	}
}
