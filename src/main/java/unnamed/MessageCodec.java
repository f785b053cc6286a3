/*
 * Operations on messages of type T, kept outside the messages: writing, parsing a byte range into
 * an instance, merging, freezing, checking, creating, comparing, hashing and sizing.
 */
package unnamed;

import java.io.IOException;

public interface MessageCodec<T> {
  void writeTo(T message, FieldWriter writer) throws IOException;
  void mergeFrom(T message, T other);
  void mergeFromBytes(T message, byte[] data, int position, int limit, DecoderRegisters context)
      throws IOException;
  void makeImmutable(T message);
  boolean isInitialized(T message);

  T newInstance();
  boolean isEqual(T message, T other);
  int hashCodeOf(T message);

  int serializedSize(T message);
}
