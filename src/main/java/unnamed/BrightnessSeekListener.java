/*
 * Turns seek bar movement into a brightness fraction for the owner's brightness provider and
 * flashes the brightness level on the owner's level indicator.
 */
package unnamed;

import android.widget.SeekBar;

import com.opera.mini.pro.R;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoControllerView owner;

    public BrightnessSeekListener(VideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
        VideoControllerView videoControlsPanel = this.owner;
        // The fraction is clamped to at least 0.01, so the thumb at zero never sets zero
        // brightness: p=0 of max 100 gives 0.01, while p=50 gives 0.5.
        float progress = Math.max(((float) p) / ((float) s.getMax()), 0.01f);
        videoControlsPanel.brightnessProvider.setBrightness(progress);
        // The indicator shows tenths, rounded: 0.5 shows 5, and the 0.01 floor shows 0.
        this.owner.levelIndicator.show(R.string.glyph_video_brightness, Math.round(10.0f * progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar s) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar s) {
    }
}
