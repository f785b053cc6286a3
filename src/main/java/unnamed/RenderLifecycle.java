package unnamed;

/**
 * Contract for pausing, resuming and requesting a render from an implementer.
 */
public interface RenderLifecycle {
    void onPause();

    void onResume();

    void requestRender();
}
