/*
 * Interface exposing an enabled flag, a configuration message and a state value.
 */
package unnamed;

public interface SessionController {
    boolean isEnabled();

    ProtoMessageOrBuilder getConfig();

    ProtoSyntax getState();
}
