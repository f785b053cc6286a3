/*
 * Lists the connection modes, with ERROR as its own state.
 */
package unnamed;

public enum ConnectionMode {
    DIRECT,
    TURBO,
    OBSP,
    ERROR
}
