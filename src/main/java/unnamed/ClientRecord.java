/*
 * Drains its GoogleClient's queue through processQueue while holding that client's lock, which the
 * finally block releases even if processing throws.
 */
package unnamed;

public final class ClientRecord implements Runnable {

    public final GoogleClient owner;

    public ClientRecord(GoogleClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GoogleClient client = this.owner;
        client.lock.lock();
        try {
            GoogleClient.processQueue(client);
        } finally {
            client.lock.unlock();
        }
    }
}
