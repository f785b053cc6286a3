package unnamed;

/**
 * Owner of a ViewModelStore, which it hands out through getSource.
 */
public interface SourceProvider {
    ViewModelStore getSource();
}
