package unnamed;

/**
 * A listener on a settings data source (the news locale source, the news feed loader) that acts on
 * each value the source delivers: {@link #handle} gets the value.
 */
@SuppressWarnings("rawtypes")
public abstract class LocaleAction implements ResultListener6 {
    public final Object source;

    public LocaleAction(Object source) {
        this.source = source;
    }

    public abstract void handle(Object event);

    @Override
    public void onItem(Object item) {
        handle(item);
    }

    @Override
    public void onDone() {
    }
}
