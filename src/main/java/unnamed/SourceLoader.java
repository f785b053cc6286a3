/*
 * Abstract loader that delivers a request's result of type R to a target, with a Clearable M
 * passed alongside.
 */
package unnamed;

public abstract class SourceLoader<K extends Request<?>, R, M extends Clearable> {
    public abstract void load(K k, M m, Target<? extends R> target);
}
