/*
 * A ClearcutLoggerCallbacksStub that only keeps the ClearcutLogCall it was built with.
 */
package unnamed;

public final class ConfigWrapper extends ClearcutLoggerCallbacksStub {

    public final ClearcutLogCall config;

    public ConfigWrapper(ClearcutLogCall config) {
        this.config = config;
    }
}
