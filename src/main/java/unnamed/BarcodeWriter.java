package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a barcode, scaled to fit the requested size in pixels; the QR encoding itself
 * is the ZXing library's.
 */
public final class BarcodeWriter {

    /**
     * @throws IllegalArgumentException for an empty text, a negative size or a format other than
     *                                  QR_CODE
     */
    public BitMatrix encode(String contents, CodeFormat format, int width, int height,
                            Map<EncodeHint, ?> hints) throws WriterException {
        if (format != CodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }
        Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<EncodeHint, ?> hint : hints.entrySet()) {
                zxingHints.put(EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
            }
        }
        com.google.zxing.common.BitMatrix encoded;
        try {
            encoded = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, zxingHints);
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e);
        }
        BitMatrix result = new BitMatrix(encoded.getWidth(), encoded.getHeight());
        for (int y = 0; y < result.height; y++) {
            for (int x = 0; x < result.width; x++) {
                if (encoded.get(x, y)) {
                    result.set(x, y);
                }
            }
        }
        return result;
    }
}
