package unnamed;

/** Stand-in for the Nearby Connections call that wraps one client operation. */
public final class ClientOperationCall {
    public final ClientOperation operation;

    public ClientOperationCall(ClientOperation operation) {
        this.operation = operation;
    }
}
