/*
 * Single-method contract reporting whether a component is enabled.
 */
package unnamed;

public interface SdkStatus {

    boolean isEnabled();
}
