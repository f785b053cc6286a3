/*
 * Runnable that, when run, passes its stored list to ListFlushHelper.flush with the argument 4.
 */
package unnamed;

import java.util.ArrayList;

public final class ListFlusher implements Runnable {

    public final ArrayList items;

    public ListFlusher(ArrayList items) {
        this.items = items;
    }

    @Override
    public void run() {
        ListFlushHelper.flush(items, 4);
    }
}
