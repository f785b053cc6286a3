/*
 * Calls k() on the EpoxyRecyclerView only when its boolean f is set, clearing f first so that
 * repeated runs do nothing until f is set again.
 */
package unnamed;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class RecyclerViewUpdateTask implements Runnable {
    public final EpoxyRecyclerView recyclerView;


    public RecyclerViewUpdateTask(EpoxyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public final void run() {
        EpoxyRecyclerView epoxyRecyclerView = this.recyclerView;
        if (epoxyRecyclerView.f) {
            epoxyRecyclerView.f = false;
            epoxyRecyclerView.k();
        }
    }
}
