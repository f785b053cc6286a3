/*
 * Single-method interface that exposes an rd9 source for T.
 */
package unnamed;

public interface SourceProvider2<T> {
    rd9<T> getSource();
}
