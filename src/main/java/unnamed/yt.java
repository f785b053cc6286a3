package unnamed;

/**
 * The base of the list models that a model controller (tt) puts into a list: each model has an id
 * and binds its data to a view (or holder) of type T. Two models are equal when they are of the
 * same class and have the same id; subclasses add their own fields to equals and hashCode.
 */
public abstract class yt<T> {
    /** The model's id. */
    public long a_5;
    /** The controller the model was first added to. */
    public tt addedTo;

    /** Sets the id. */
    public yt<T> q(long id) {
        this.a_5 = id;
        return this;
    }

    /** Adds the model to the controller's list. */
    public void h(tt controller) {
        controller.addInternal(this);
    }

    /** Remembers the first controller that the model is added to. */
    public void i(tt controller) {
        if (addedTo == null) {
            addedTo = controller;
        }
    }

    /** Binds the model's data to the view. */
    public void j(T view) {
    }

    /** Binds again after a change; the base binds in full, whatever the previous model was. */
    public void k(T view, yt<?> previouslyBoundModel) {
        j(view);
    }

    /** Releases what the view took from the model. */
    public void B(T view) {
    }

    /** Whether the view's state is saved with the list's. */
    public boolean A() {
        return false;
    }

    /** The visible share and size of the view changed. */
    public void y(float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth, T view) {
    }

    /** The view's visibility state changed. */
    public void z(int visibilityState, T view) {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        return a_5 == ((yt<?>) o).a_5;
    }

    @Override
    public int hashCode() {
        return (int) (a_5 ^ (a_5 >>> 32));
    }

    @Override
    public String toString() {
        return "{" + getClass().getSimpleName() + " id=" + a_5 + "}";
    }
}
