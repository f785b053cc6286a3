package unnamed;

/**
 * Told by a ConfigStore2 that its content source changed and its cached config was dropped.
 */
public interface ConfigListener {
    void onConfigChanged();
}
