package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds decoding state in position and data. This class only declares decodeStream and sets no
 * rule for either field.
 */
public abstract class StreamDecoder {
	public int position;
	public byte[] data;

	/**
	 * Decodes data from the input stream.
	 *
	 * @param is             the input stream being decoded
	 * @param bytesToConsume number of bytes to consume from the stream
	 * @return whether decoding completed
	 * @throws IOException if reading or decoding fails
	 */
	public abstract boolean decodeStream(InputStream is, int bytesToConsume) throws IOException;
}
