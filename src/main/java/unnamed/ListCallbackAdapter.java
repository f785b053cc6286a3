/*
 * Forwards each list it accepts to the wrapped ListLoader.Callback, which must be a
 * ListPresenter2.LoadCallback or the cast fails.
 */
package unnamed;

import java.util.List;

public final class ListCallbackAdapter implements Callback2<List> {
    public final ListLoader.Callback callback;

    public ListCallbackAdapter(final ListLoader.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(final List list) {
        ((ListPresenter2.LoadCallback) callback).onLoaded(list);
    }
}
