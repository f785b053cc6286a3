/*
 * Keeps the current list for an adapter and reports changes to an ItemRangeListener and to
 * registered ListListeners. submitList handles the trivial cases on the calling thread: clearing
 * reports every old item as removed, and a first list reports every new item as inserted. When
 * both an old and a new list exist, the work goes to the config's background executor as a
 * ListDiffTask, tagged with a generation number. mainThreadExecutor is the config's main executor,
 * or, when there is none, one that posts to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class AsyncListDiffer<T> {

    public static final Executor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
    public final ItemRangeListener updateCallback;
    public final ParallelTask<T> config;
    public final List<ListListener<T>> listeners;
    public Executor mainThreadExecutor;
    public List<T> mList;
    public List<T> currentList;
    public int maxScheduledGeneration;

    public AsyncListDiffer(ItemRangeListener itemRangeListener, ParallelTask<T> parallelTask) {
        // Copy-on-write, so a listener may add or remove listeners while notifyListeners iterates
        // over them.
        this.listeners = new CopyOnWriteArrayList<>();
        this.currentList = Collections.emptyList();
        this.updateCallback = itemRangeListener;
        this.config = parallelTask;
        if (parallelTask.mainExecutor != null) {
            this.mainThreadExecutor = parallelTask.mainExecutor;
        } else {
            this.mainThreadExecutor = MAIN_THREAD_EXECUTOR;
        }
    }

    public final void notifyListeners(List<T> previousList, Runnable commitCallback) {
        Iterator<ListListener<T>> listEventChanged = this.listeners.iterator();

        while (listEventChanged.hasNext()) {
            ListListener<T> listener = listEventChanged.next();
            listener.onCurrentListChanged(previousList, this.currentList);
        }

        if (commitCallback != null) {
            commitCallback.run();
        }

    }

    public void submitList(List<T> newList) {
        // Every call bumps the generation, even when the same list is passed again and nothing
        // else happens. Clearing a held list of 7 items reports onRemoved(0, 7). Passing null
        // while no list is held does nothing.
        final int runGeneration = ++this.maxScheduledGeneration;
        final List<T> previousList = this.mList;
        final List<T> previousReadOnlyList = this.currentList;

        if (newList != this.mList) {
            int count;
            if (newList == null) {
                count = this.mList.size();
                this.mList = null;
                this.currentList = Collections.emptyList();
                this.updateCallback.onRemoved(0, count);
                this.notifyListeners(previousReadOnlyList, null);
            } else if (this.mList == null) {
                this.mList = newList;
                // currentList is a read-only view of the caller's list, not a copy, so later
                // changes to newList show through it.
                this.currentList = Collections.unmodifiableList(newList);
                this.updateCallback.onInserted(0, newList.size());
                this.notifyListeners(previousReadOnlyList, null);
            } else {
                this.config.backgroundExecutor.execute(new ListDiffTask(this, previousList, newList, runGeneration, null));
            }

        }
    }

    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            this.handler.post(command);
        }
    }

    /**
     * interface to be implemented by listeners to data changes
     */
    public interface ListListener<T> {
        void onCurrentListChanged(List<T> previousList, List<T> currentList);
    }
}
