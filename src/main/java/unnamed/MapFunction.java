package unnamed;

import androidx.arch.core.util.Function;

/**
 * Maps each value of a LiveData to a new value; apply is called on the main thread.
 */
public interface MapFunction<I, O> extends Function<I, O> {
}
