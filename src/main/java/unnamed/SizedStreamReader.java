/*
 * Reads one record: an int position, an int length, then that many bytes, which a fresh element
 * from createElement decodes. streamType is fixed per reader and is not used while reading.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class SizedStreamReader<T extends StreamDecoder> {
   public final int streamType;

   public SizedStreamReader(int streamType) {
      this.streamType = streamType;
   }

   /** A new, empty element of the kind this reader reads. */
   public abstract T createElement();

   public T readFrom(InputStream input, byte format) throws IOException {
      int position = ByteUtils.readInt(input);
      int length = ByteUtils.readInt(input);
      // A zero or negative length reads no payload and returns a new element that was never
      // decoded.
      if (length > 0) {
         byte[] data = ByteUtils.readBytes(input, length);
         StreamDecoder decoder = createElement();
         ByteArrayInputStream dataStream = new ByteArrayInputStream(data);

         try {
            decoder.decodeStream(dataStream, format);
            // Position and the raw bytes are stored only after decodeStream succeeds.
            decoder.position = position;
            decoder.data = data;
         } catch (IOException e) {
            // A failed decode returns null, but the finally block still closes the byte stream.
            return null;
         } finally {
            try {
               dataStream.close();
            } catch (IOException e) {
            }

         }

         return (T) decoder;
      } else {
         return createElement();
      }
   }
}
