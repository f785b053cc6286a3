/*
 * On a result whose k() is true, stores i() as a RemoteClient in the click tracker's cachedConfig;
 * otherwise a non-null h() is logged through tracker with 12 and Request3.INIT.
 */
package unnamed;

public final class ResultHandler implements sw2 {
    public final ClickTracker2 store;
    public final Logger4 tracker;

    public ResultHandler(ClickTracker2 store, Logger4 tracker) {
        this.store = store;
        this.tracker = tracker;
    }

    @Override
    public final void a(xw2 result) {
        ClickTracker2 store = this.store;
        Logger4 tracker = this.tracker;
        if(store == null) {
            throw null;
        }

        if(result.k()) {
            store.cachedConfig = (RemoteClient) result.i();
        } else if(result.h() != null) {
            tracker.log(12, Request3.INIT, result.h());
        }
    }
}
