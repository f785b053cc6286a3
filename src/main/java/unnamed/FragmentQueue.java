/*
 * Queues operations that show fragments and passes them to the host only when nothing else holds
 * the queue. A lock counter starts at one, so the queue stays closed until the first unlock.
 * LifecycleCallbacks raises it for each non-persistent fragment that attaches without passing
 * through the queue and lowers it when that fragment detaches. While any shown SettingsFragment3
 * remains, only SettingsFragment3 operations leave the queue. Unlocks and detaches post
 * deduplicated tasks to the main thread; these drain the queue and then ask the owner, cast to
 * SheetController, to show the next sheet or to update its shown state.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.opera.android.ShowFragmentOperation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

public class FragmentQueue {
    public final QueueHost host;
    public final QueueOwner owner;

    /**
     * Operations held in arrival order; drainQueue removes only the ones it runs, so skipped ones
     * keep their place.
     */
    public final Deque<ShowFragmentOperation> pendingOperations = new ArrayDeque<>();

    public final DispatchTask dispatchTask = new DispatchTask();
    public final SwapTask swapTask = new SwapTask();
    /**
     * Starts at 1, so drainQueue returns early until unlock brings the count to zero. Each counted
     * foreign attach adds one more.
     */
    public int lockCount = 1;

    /**
     * Fragments handed to the host; the lifecycle callbacks use this list to tell queued fragments
     * from foreign ones.
     */
    public List<BaseFragment> shownFragments = new ArrayList<>();

    public FragmentQueue(QueueHost host, QueueOwner owner) {
        this.host = host;
        this.owner = owner;
    }

    public boolean isReady() {
        boolean locked = lockCount > 0;
        boolean blocked = hasBlockingSheets();
        return !locked && !blocked;
    }

    /**
     * Blocking is checked again for each operation, so a SettingsFragment3 that runs early in a
     * pass blocks the ones after it. Example: nothing blocking and a queue of [A, S, B] with S a
     * SettingsFragment3. A runs, S runs and raises blockingSheetCount to 1, and B is skipped and
     * stays queued.
     */
    public final void drainQueue() {
        boolean locked = lockCount > 0;
        if (locked) return;

        if (pendingOperations.size() == 0) return;

        // while blocked, only SettingsFragment3 operations are drained
        Iterator<ShowFragmentOperation> iterator = pendingOperations.iterator();
        while (iterator.hasNext()) {
            ShowFragmentOperation operation = iterator.next();
            boolean blocked = hasBlockingSheets();
            if (blocked) {
                Fragment fragment = operation.fragment;
                if (!(fragment instanceof SettingsFragment3)) continue;
            }
            iterator.remove();
            execute(operation);
        }
    }

    /**
     * Count of executed SettingsFragment3 fragments that have not yet detached.
     */
    public int blockingSheetCount;

    public final boolean hasBlockingSheets() {
        return blockingSheetCount > 0;
    }

    public void execute(ShowFragmentOperation operation) {
        // Every queued operation's fragment must be a BaseFragment, or this cast throws
        // ClassCastException.
        BaseFragment fragment = (BaseFragment) operation.fragment;
        if (fragment instanceof SettingsFragment3) blockingSheetCount++;

        // The fragment is recorded before it goes to the host, so the attach callback counts it as
        // queued and does not lock the queue.
        shownFragments.add(fragment);
        host.addOperation(operation);
    }

    /**
     * Only a count of zero or below posts dispatchTask. The scheduled flag stops repeated unlocks
     * from posting it twice before it runs.
     */
    public void unlock() {
        lockCount--;
        boolean locked = lockCount > 0;
        if (locked) return;

        if (!dispatchTask.scheduled) {
            dispatchTask.scheduled = true;
            MainThread.post(dispatchTask);
        }
    }

    public interface QueueHost {
        void registerCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks);

        void addOperation(ShowFragmentOperation operation);
    }

    public interface QueueOwner {
    }

    public abstract static class DeferredTask implements Runnable {
        public boolean scheduled;

        public abstract void runTask();

        @Override
        public void run() {
            // The flag is cleared before runTask so the task can be posted again during or after
            // this run.
            scheduled = false;
            runTask();
        }
    }

    public class DispatchTask extends DeferredTask {
        @Override
        public void runTask() {
            drainQueue();
            // showNext is called only when the queue is unlocked and no SettingsFragment3 is
            // shown.
            if (isReady()) {
                ((SheetController) owner).showNext();
            }
        }
    }

    public class SwapTask extends DeferredTask {
        @Override
        public void runTask() {
            ((SheetController) owner).setShown(
                    ((SheetController) owner).hasPending());
        }
    }

    /**
     * Locks the queue while fragments that did not come through it are attached, and releases or
     * reschedules work when fragments detach.
     */
    public class LifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
        public final List<Fragment> attachedFragments = new ArrayList<>();

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
            // Queued fragments never change the lock count.
            boolean alreadyShown = shownFragments.contains(fragment);
            if (alreadyShown) {
                boolean isSettings = fragment instanceof SettingsFragment3;
                return;
            }

            // Stops the same fragment being counted twice if its attach is reported again before
            // it detaches.
            boolean attached = attachedFragments.contains(fragment);
            if (attached) return;

            // Persistent fragments are recorded too, so the detach path finds them and also skips
            // unlocking.
            attachedFragments.add(fragment);

            boolean persistent = isPersistent(fragment);
            if (persistent) return;

            lockCount++;
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment fragment) {
            boolean wasShown = shownFragments.remove(fragment);
            if (wasShown) {
                if (fragment instanceof SettingsFragment3) {
                    // When the last blocking sheet leaves, the dispatch task is posted so that
                    // held operations can drain. drainQueue still returns early if the queue is
                    // locked.
                    blockingSheetCount--;

                    boolean blocked = hasBlockingSheets();
                    if (blocked) return;

                    if (!dispatchTask.scheduled) {
                        dispatchTask.scheduled = true;
                        MainThread.post(dispatchTask);
                    }
                } else {
                    // Any other queued fragment that leaves posts swapTask, which sets the owner's
                    // shown state from hasPending.
                    if (!swapTask.scheduled) {
                        swapTask.scheduled = true;
                        MainThread.post(swapTask);
                    }
                }
                return;
            }

            // Only fragments recorded in onFragmentAttached() unlock, which keeps lockCount balanced with the
            // increments.
            boolean attached = attachedFragments.remove(fragment);
            if (!attached) return;

            boolean persistent = isPersistent(fragment);
            if (persistent) return;

            unlock();
        }

        /**
         * Fragments of these types attach without locking the queue, so they can stay present
         * while queued operations proceed.
         */
        public final boolean isPersistent(Fragment fragment) {
            boolean persistent = fragment instanceof RegistrableFragment
                    || fragment instanceof PersistentFragment
                    || fragment instanceof OfflineReadingPageFragment
                    || fragment instanceof StartPageFragment
                    || fragment instanceof NewsFeedFragment2
                    || fragment instanceof PersistentFragment2
                    || fragment instanceof FreeMusicFragment
                    || fragment instanceof CropActivity;
            return persistent;
        }
    }
}
