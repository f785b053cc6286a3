/*
 * An abstract UTF-8 coder: it encodes a char sequence or an int value into a region of a byte
 * array and decodes a byte range into a String. Decoding may throw InvalidInputException.
 */
package unnamed;

public abstract class Utf8Coder2 {
    public abstract int encodeUtf8(CharSequence in,
                                   byte[] buf,
                                   int offset,
                                   int length);

    public abstract int encodeInto(int value,
                                   byte[] buf,
                                   int offset,
                                   int length);

    public abstract String decodeUtf8(byte[] array,
                                      int offset,
                                      int length)
            throws InvalidInputException;
}
