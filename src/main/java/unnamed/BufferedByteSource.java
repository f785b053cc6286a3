/*
 * Declares a readable byte source that joins the ReadableSource and NIO ReadableByteChannel
 * contracts. It adds typed reads of bytes, shorts, ints and longs, line and string decoding, byte
 * searching, range comparison, option selection, skipping and an InputStream view.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends ReadableSource, ReadableByteChannel {
   byte[] readByteArray(long byteCount) throws IOException;

   boolean exhausted() throws IOException;

   short readShortLe() throws IOException;

   long readAll(ByteSink sink) throws IOException;

   long indexOf(ByteString5 bytes) throws IOException;

   long readDecimalLong() throws IOException;

   String readUtf8LineStrict(long limit) throws IOException;

   /**
    * Unlike request, which reports through its boolean result whether byteCount bytes are
    * available, require returns nothing and can signal a shortfall only by throwing IOException.
    */
   void require(long byteCount) throws IOException;

   long indexOf(byte value) throws IOException;

   long readHexadecimalUnsignedLong() throws IOException;

   InputStream inputStream();

   boolean rangeEquals(long offset, ByteString5 bytes) throws IOException;

   int select(SelectOptions options) throws IOException;

   String readString(Charset charset) throws IOException;

   @Deprecated
   Buffer2 buffer();

   boolean request(long byteCount) throws IOException;

   ByteString5 readByteString(long byteCount) throws IOException;

   byte readByte() throws IOException;

   int readInt() throws IOException;

   short readShort() throws IOException;

   void skip(long byteCount) throws IOException;

   String readUtf8LineStrict() throws IOException;

   int readIntLe() throws IOException;
}
