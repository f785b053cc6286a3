package unnamed;

/** A show reporter that records nothing. */
public final class NoOpReporter implements AbstractAdPolicy.ShowReporter {
    public static final NoOpReporter INSTANCE = new NoOpReporter();

    @Override
    public void reportShown(ExpiringItem ad) {
    }
}
