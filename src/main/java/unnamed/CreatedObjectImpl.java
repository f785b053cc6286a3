package unnamed;

/**
 * Wraps one created object; each wrapper holds the object it was made with.
 */
public final class CreatedObjectImpl {
    public final CreatedObject input;

    public CreatedObjectImpl(CreatedObject input) {
        this.input = input;
    }
}
