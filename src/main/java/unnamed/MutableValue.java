package unnamed;

public interface MutableValue extends SuspendingFlow2, AsyncEmitter {
    /**
     * Sets the current value of this {@link MutableValue}.
     */
    void setValue (Object value);

    /**
     * Returns the current value of this {@link MutableValue}.
     */
    Object getValue ();
}
