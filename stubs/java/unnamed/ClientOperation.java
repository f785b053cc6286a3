package unnamed;

/** Stand-in for a Nearby Connections client operation run on the service (StopAllEndpoints). */
public interface ClientOperation {
    void run(ClientBase client);
}
