package unnamed;

/**
 * Takes the logger that events are to be passed to, once it is available.
 */
public interface ValueCallback2 {
    void accept(ConfigHolder7 value);
}
