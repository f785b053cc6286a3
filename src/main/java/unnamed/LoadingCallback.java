package unnamed;

/** Hears from a loading source of type T. */
public interface LoadingCallback<T extends LoadingSource> {
}
