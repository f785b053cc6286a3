/*
 * Function that pulls a value of type T from a ServiceLocator2.
 */
package unnamed;

public interface Extractor<T> {
    T extract(ServiceLocator2 service);
}
