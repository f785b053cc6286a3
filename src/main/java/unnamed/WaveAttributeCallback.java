/*
 * Receives a boolean load result for a WaveView. It recycles the view's attribute array, clears
 * its pending load, and requests a new layout only on failure.
 */
package unnamed;

import android.content.res.TypedArray;

import com.opera.android.custom_views.WaveView;

public class WaveAttributeCallback implements ResultCallback {
    public final WaveView waveView;

    public final TypedArray attributes;

    public WaveAttributeCallback(WaveView waveView, TypedArray attributes) {
        this.waveView = waveView;
        this.attributes = attributes;
    }

    @Override
    public void onResult(Object result) {
        // A null result throws on unboxing before anything is cleared.
        boolean success = (Boolean) result;
        // After recycle the array must not be read again.
        attributes.recycle();

        waveView.pendingLoad = null;

        if (!success) {
            waveView.requestLayout();
        }
    }
}
