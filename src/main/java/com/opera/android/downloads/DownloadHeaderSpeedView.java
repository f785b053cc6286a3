/*
 * Header view that shows download speed on a gauge, with speed and time-left text, driven by
 * speedListener's callbacks. onProgress places the byte speed in a segment of speedInterpolator's
 * thresholds to get a gauge value. It then damps small changes and single reversals before moving
 * the needle. The listener touches views found in onFinishInflate, so its callbacks need inflation
 * to have finished.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.GaugeView;
import com.opera.mini.pro.R;

import unnamed.AppContext;
import unnamed.DownloadUtils;
import unnamed.SpeedInterpolator;
import unnamed.SpeedMonitor;

public class DownloadHeaderSpeedView extends LinearLayout {
	public GaugeView gauge;
	public TextView speedText;
	public TextView timeText;

	public View speedIcon;
	public View timeIcon;

	public boolean pending;

	public final SpeedMonitor.Listener speedListener = new SpeedMonitor.Listener() {
		public float lastSignum;
		public float lastSpeed;
		public boolean jitterSkip;
		public boolean started;

		@Override
		public void onProgress(long byteSpeed, long remaining, boolean done) {
			if (!started) {
				started = true;
				speedIcon.setEnabled(true);
				timeIcon.setEnabled(true);
			}

			// Find the threshold segment containing the speed, then map it onto the gauge scale.
			SpeedInterpolator interpolator = speedInterpolator;
			long[] thresholds = interpolator.thresholds;
			int current = interpolator.segment;
			// The cached segment is reused while the speed stays within its inclusive bounds.
			// Otherwise the scan picks the segment below the first threshold at or above the
			// speed: 5 when the speed exceeds them all, and 0 for speeds at or below zero.
			// Example: 96000 first meets 128000 at index 3, giving segment 2; the range is 64000
			// and the fraction 0.5, so speed is 2.5 times segmentWeight.
			if (!(byteSpeed >= thresholds[current] && byteSpeed <= thresholds[current + 1])) {
				int found = thresholds.length - 2;
				for (int i = 0; i < thresholds.length; i++) {
					if (thresholds[i] >= byteSpeed) {
						found = i - 1;
						break;
					}
				}
				interpolator.segment = Math.max(found, 0);
			}
			int segment = interpolator.segment;
			long range = thresholds[segment + 1] - thresholds[segment];
			float speed = (segment + (float) (byteSpeed - thresholds[segment]) / range)
					* interpolator.segmentWeight;

			// Moves of 6 or less leave the gauge alone and clear lastSignum, so the next large
			// move counts as a reversal. A larger move against the previous direction is held back
			// once, then applied if the next one agrees. Moves from or to zero always apply.
			if (speed == 0 || lastSpeed == 0 || Math.abs(speed - lastSpeed) > 6) {
				float currentSignum = Math.signum(speed - lastSpeed);
				if (speed != 0 && lastSpeed != 0 && currentSignum != lastSignum
						&& !jitterSkip) {
					// maybe it's a jitter, skip it
					jitterSkip = true;
				} else {
					jitterSkip = false;
					lastSpeed = speed;

					gauge.setValue(speed);
				}

				lastSignum = currentSignum;
			} else {
				jitterSkip = false;
				lastSignum = 0;
			}

			if (done) {
				return;
			}

			if (byteSpeed == -1) {
				byteSpeed = 0;
			}

			speedText.setText(DownloadUtils.formatSpeed(getContext(), byteSpeed));
			timeText.setText(DownloadUtils.formatTimeLeft(getContext(), remaining));
		}

		@Override
		public void onReset() {
			gauge.setValue(0);
			speedText.setText("");
			timeText.setText("");
			speedIcon.setEnabled(false);
			timeIcon.setEnabled(false);
			started = false;
			// With lastSpeed at 0, the next sample moves the gauge without the jitter check.
			lastSpeed = 0;
		}

		@Override
		public boolean isActive() {
			return true;
		}
	};

	public final SpeedMonitor speedMonitor = AppContext.getSpeedMonitor();
	/** Whether speedListener is registered with speedMonitor; the downloads list keeps it. */
	public boolean attached;
	public final SpeedInterpolator speedInterpolator =
			new SpeedInterpolator(new long[]{0L, 32000L, 64000L, 128000L, 256000L, 1024000L, 4096000L});

	public DownloadHeaderSpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		gauge = (GaugeView) findViewById(R.id.downloads_gauge);
		speedText = (TextView) findViewById(R.id.downloads_header_speed);
		timeText = (TextView) findViewById(R.id.downloads_header_time);
		speedIcon = findViewById(R.id.download_header_speed_icon);
		timeIcon = findViewById(R.id.download_header_time_icon);
	}
}
