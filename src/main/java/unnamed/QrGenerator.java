package unnamed;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

/**
 * Makes the QR code of the nearby sharing screen: the encoder and its hints, and the last bitmap,
 * which outlives the view that shows it.
 */
public class QrGenerator implements NearbyScreen {
    public final QrCodeBitmapEncoder encoder;
    /** Encoding hints; null when there are none. */
    public Map<EncodeHint, ?> options;
    public final MutableLiveData<Bitmap> qrBitmap = new MutableLiveData<>();

    public QrGenerator(QrCodeBitmapEncoder encoder) {
        this.encoder = encoder;
    }
}
