package unnamed;

/**
 * What a fullscreen controller is made for; the controllers keep nothing of it.
 */
public interface FullscreenHost {
}
