/*
 * Receives a LoadRequest's outcome: onLoaded on success, or onFailure with the LoadError.
 */
package unnamed;

public interface LoadCallback5<T> {

    void onLoaded(LoadRequest<T> request);

    void onFailure(LoadRequest<T> request, LoadError error);
}
