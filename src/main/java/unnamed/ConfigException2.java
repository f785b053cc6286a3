/*
 * Reader exception subtype that can be built with or without a message.
 */
package unnamed;

public class ConfigException2 extends ReaderException {
    public ConfigException2() {
    }

    public ConfigException2(String message) {
        super(message);
    }
}
