/*
 * Decodes a comment frame into a three-character language code, an encoded description and an
 * encoded text, first stripping unsynchronisation bytes when the frame is flagged. The constructor
 * rewrites the raw array if needed and then hands it to parse, which finds the description
 * terminator and splits the rest. equals and hashCode cover the three parsed fields plus whatever
 * the base frame compares.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class CommentFrame extends BaseFrame {
	/** ISO-639-2 language code */
	public String language;

	/** Encoded description */
	public EncodedText description;

	/** Encoded text */
	public EncodedText text;

	public CommentFrame(boolean unsync, byte[] data) throws FrameException {
		super(unsync);

		// The rewrite runs only when the unsync flag is set and findOffset reports a positive
		// count; the new array is shorter by exactly that count.
		if (unsynchronisation && ByteUtils.findOffset(data) > 0) {
			int len = data.length;
			int offset = ByteUtils.findOffset(data);
			if (offset != 0) {
				byte[] newData = new byte[len - offset];

				int j = 0;
				// Copies byte by byte, skipping the 0x00 that follows a 0xFF when the byte after
				// it has its top three bits set or is zero. For example FF 00 E0 becomes FF E0.
				for (int i = 0; i < newData.length - 1; i++, j++) {
					newData[i] = data[j];
					if (((data[j] & 0xff) == 0xff) && (data[j + 1] == 0x00)) {
						if ((data[j + 2] & 0xe0) == 0xe0 || data[j + 2] == 0)
							j++;
					}
				}
				// The loop stops one short of the end so data[j + 2] stays in range for most
				// positions; the final byte is copied here.
				newData[newData.length - 1] = data[j];
				data = newData;
			}

			parse(data);
		}
		else {
			parse(data);
		}
	}

	/**
	 * Parses frame from a data array.
	 * @param data The data array
	 * @throws FrameException
	 */
	@Override
	public void parse(byte[] data) throws FrameException {
		// get the language
		try {
			language = new String(data, 1, 3, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			language = "";
		}

		// search for the delimiter
		int delimLen = 1;
		// Encoding bytes 1 and 2 use a two-byte zero terminator, any other value a single zero
		// byte.
		if (data[0] == 1 || data[0] == 2)
			delimLen = 2;

		int delim = -1;
		for (int i = 4; i <= data.length - delimLen; i++) {
			// Only offsets aligned to the terminator width from byte 4 are tested, so with
			// two-byte terminators a pair of zeros straddling two characters is not taken as the
			// end.
			if ((i - 4) % delimLen == 0) {
				int j = 0;
				for (; j < delimLen && data[i+j] == 0; j++);
				if (j == delimLen) {
					delim = i;
					break;
				}
			}
		}

		// parse the encoded text
		int pos = 4;
		// Example: bytes [0,'e','n','g','a',0,'b'] give language "eng", terminator at 5,
		// description "a" and text from 6, "b". Without a terminator the description is empty and
		// the text starts at byte 4.
		if (delim >= 4) {
			description = new EncodedText(data[0], ByteUtils.copyRange(data, 4, delim-4));
			pos = delim + delimLen;
		}
		else {
			description = new EncodedText(data[0], "");
		}

		text = new EncodedText(data[0], ByteUtils.copyRange(data, pos, data.length-pos));
	}

	/** Tests for equality with another object */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Requires the exact class, so a subclass instance never compares equal.
		if (CommentFrame.class != obj.getClass())
			return false;
		CommentFrame other = (CommentFrame) obj;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (language == null) {
			if (other.language != null)
				return false;
		} else if (!language.equals(other.language))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((language == null) ? 0 : language.hashCode());
		return result;
	}
}
