package unnamed;

/**
 * A report handed to the crash reporter; its message names the event being reported.
 */
public abstract class NamedHandler extends Exception {
    public NamedHandler(String name) {
        super(name);
    }
}
