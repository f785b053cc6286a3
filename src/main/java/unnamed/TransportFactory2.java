package unnamed;

/**
 * A factory for creating transport instances.
 */
public interface TransportFactory2 {

    /**
     * Creates a new {@link PayloadTransport} that can send instances of {@code payloadType}.
     *
     * @param transportName name of the transport
     * @param payloadType class of objects that are being sent through the result
     * @param wireEncoding encoding used for the payload objects
     * @param payloadTransformer turns payload objects into bytes
     * @param <T> type of objects that are being sent through the result
     * @return a new instance to send {@code payloadType}.
     */
    <T> PayloadTransport<T> createTransport(
            String transportName,
            Class<T> payloadType,
            WireEncoding wireEncoding,
            PayloadTransformer<T, byte[]> payloadTransformer
    );
}
