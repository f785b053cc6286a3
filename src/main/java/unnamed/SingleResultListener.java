package unnamed;

/**
 * Takes one value from a source: the first result goes to handleResult, later ones are ignored.
 */
public abstract class SingleResultListener implements DataSource3.LoaderCallback {

    public final DataSource3<?> source;
    public boolean done;

    public SingleResultListener(DataSource3<?> source) {
        this.source = source;
    }

    public abstract void handleResult(Object result);

    @Override
    public final void onResult(Object result) {
        if (done) {
            return;
        }
        done = true;
        source.unsubscribe(this);
        handleResult(result);
    }

    @Override
    public void cancel() {
        done = true;
        source.unsubscribe(this);
    }
}
