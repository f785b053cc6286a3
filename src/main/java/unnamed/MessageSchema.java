package unnamed;

import java.io.IOException;

/**
 * How messages of one class are made, compared, merged, checked, sized, read and written.
 */
public interface MessageSchema<T> {
    T newInstance();

    boolean isEqual(T message, T other);

    int hashCodeOf(T message);

    /** Merges the fields set in other into message. */
    void mergeFrom(T message, T other);

    /** Makes the message and what it holds immutable. */
    void makeImmutable(T message);

    /** Whether every required field is set, in the message and the messages it holds. */
    boolean isInitialized(T message);

    int serializedSize(T message);

    /** Merges the wire-format fields in data[position, limit) into message. */
    void mergeFromBytes(T message, byte[] data, int position, int limit, DecodeState registers) throws IOException;

    void writeTo(T message, Writer2 writer) throws IOException;
}
