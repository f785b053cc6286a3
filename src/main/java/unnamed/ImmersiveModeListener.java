/*
 * Callback that is told the new immersive-mode state each time that state is updated.
 */
package unnamed;

public interface ImmersiveModeListener {
    void onImmersiveModeUpdated(boolean enabled);
}
