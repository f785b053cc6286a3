/*
 * A Kotlin Function type that also reports how many parameters it takes through arity().
 */
package unnamed;

public interface ArityFunction<R> extends kotlin.Function<R> {
    int arity();
}
