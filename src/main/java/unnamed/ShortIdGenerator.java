package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class ShortIdGenerator {
    public static final byte VERSION_BITS = Byte.parseByte("01110000", 2);
    public static final byte VERSION_MASK = Byte.parseByte("00001111", 2);

    /**
     * Generates a short ID (URL-safe base64 string) like:
     * ncdXbToxSauogYdBSoQzdw
     */
    public String generate() {
        UUID kuid = UUID.randomUUID();
        // 17 bytes encode to 23 base64 characters; the result is cut to 22.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]); // a UUID plus one spare byte
        buffer.putLong(kuid.getMostSignificantBits());
        buffer.putLong(kuid.getLeastSignificantBits());
        byte[] uuid = buffer.array();
        uuid[16] = uuid[0]; // keep a copy of the first byte in the 17th slot before it is overwritten
        // The top four bits of byte 0 are replaced with 0111 and its low four bits are kept.
        uuid[0] = (byte) ((uuid[0] & VERSION_MASK) | VERSION_BITS);
        Charset utf8 = Charset.defaultCharset();
        // 22 characters hold 132 bits, so most of the spare 17th byte is dropped.
        return new String(Base64.encode(uuid, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), utf8).substring(0, 22);
    }
}
