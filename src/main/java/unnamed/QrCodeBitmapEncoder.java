package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Map;

/**
 * Encodes a string as a QR code.
 */
public class QrCodeBitmapEncoder {
	
	/**
	 * Fully opaque colours; BLACK marks a set module and WHITE a clear one.
	 */
	public static final int WHITE = Color.argb(255, 255, 255, 255);
	public static final int BLACK = Color.argb(255, 0, 0, 0);
	
	public static QrCodeBitmapEncoder instance;
	
	public final BarcodeWriter writer;
	
	public QrCodeBitmapEncoder() {
		writer = new BarcodeWriter();
	}
	
	/**
	 * Encodes string as a black and white QR code.
	 *
	 * @param text             String to be encoded
	 * @param targetWidth      Target width
	 * @param targetHeight     Target height
	 * @param hints            Encoding hints or null if none
	 *
	 * @return Bitmap with encoded text or null on error
	 */
	public Bitmap encode(final String text, final int targetWidth, final int targetHeight, Map<EncodeHint, ?> hints) {
		final BitMatrix bitMatrix;
		try {
			bitMatrix = writer.encode(text, CodeFormat.QR_CODE, targetWidth, targetHeight, hints);
		} catch (WriterException | IllegalArgumentException ignored) {
			// An encoding failure or bad argument gives null instead of an exception.
			return null;
		}
		
		final int width = bitMatrix.width;
		final int height = bitMatrix.height;
		
		final BitRow reusableRow = new BitRow(width);
		int[] pixels = new int[width*height];
		int offset = 0;
		
		for (int y = 0; y < height; y++) {
			final BitRow row;
			// The row is rebuilt only if it is narrower than the matrix; otherwise its words are
			// zeroed and the row is reused.
			if (reusableRow.size < bitMatrix.width) {
				row = new BitRow(bitMatrix.width);
			} else {
				final int[] bits = reusableRow.bits;
				for (int i = 0, length = bits.length; i < length; i++) {
					bits[i] = 0;
				}
				row = reusableRow;
			}
			
			// Each matrix row holds stride words of 32 bits; for example a width of 40 needs a
			// stride of 2.
			final int rowOffset = y*bitMatrix.stride;
			for (int b = 0; b < bitMatrix.stride; b++) {
				final int pixel = bitMatrix.bits[rowOffset + b];
				// b * 32 / 32 equals b, so each word is copied to the same index in the row.
				row.bits[b * 32 / 32] = pixel;
			}
			
			for (int x = 0; x < width; x++) {
				final int argb = row.get(x) ? BLACK : WHITE;
				
				// argb is already a full colour, yet it is passed as each 8-bit channel, so
				// Color.argb keeps only its low byte per channel.
				pixels[offset++] = Color.argb(255, argb, argb, argb);
			}
		}
		
		return Bitmaps.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
	
}
