package unnamed;

public final class ErrorObservable extends Observable2 {
    public final Throwable error;

    public ErrorObservable(Throwable throwable) {
        this.error = throwable;
    }

    /**
     * Each subscriber gets an already-disposed handle before the stored error, so every
     * subscription fails the same way.
     */
    @Override
    public void subscribeActual(Observer observer) {
        Throwable t = this.error;
        observer.c(EmptyDisposable.INSTANCE);
        observer.b(t);
    }
}
