package unnamed;

/**
 * Takes two {@link Throwable}s and combines them.
 */
public abstract class ThrowableCombiner {


    /**
     * Combines two {@link Throwable}s.
     *
     * @param source base/source throwable
     * @param other throwable to combine with the source given
     */
    public abstract void combine(Throwable source, Throwable other);

}
