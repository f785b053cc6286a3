/*
 * Exposes a StreamCodec configuration and whether initialization has finished.
 */
package unnamed;

public interface Initializable2 {
    StreamCodec getConfig();

    boolean isInitialized();
}
