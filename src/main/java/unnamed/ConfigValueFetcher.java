/*
 * Looks up a string config flag for the owner's snapshot key and hands the value to another thread
 * through the shared AtomicReference, which also serves as the monitor to wait on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigValueFetcher implements Runnable {
    public final ConfigOwner owner;
    public final AtomicReference result;

    public ConfigValueFetcher(ConfigOwner owner, AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                AtomicReference result = this.result;
                ConfigStore config = this.owner.runtime.config;
                Snapshot snapshot = this.owner.getSnapshot();
                snapshot.checkInitialized();
                String key = snapshot.key;
                if (config == null) {
                    throw new NullPointerException();
                }
                ConfigFlag flag = ConfigFlags.FLAG;
                result.set(key == null ? (String) flag.get(null) : (String) flag.get(config.values.lookup(key, flag.name)));
            } finally {
                // Sits in finally, so a thread waiting on result is woken even when the lookup
                // throws; in that case result keeps its earlier value.
                this.result.notify();
            }
        }
    }
}
