package unnamed;

/**
 * A callback that waits for the value of a data source (a {@link DataSource3} it subscribes to, or
 * an {@link AsyncDataSource} load it is handed to); subclasses act on the value in
 * {@link #onResult}. Cancelling it takes it off a {@link DataSource3} source.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class CallbackBase implements DataSource3.LoaderCallback, AsyncDataSource.Callback {
    public final Object source;

    public CallbackBase(Object source) {
        this.source = source;
    }

    @Override
    public void onResult(Object result) {
    }

    @Override
    public void cancel() {
        if (source instanceof DataSource3) {
            ((DataSource3) source).unsubscribe(this);
        }
    }
}
