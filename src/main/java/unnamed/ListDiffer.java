/*
 * Tracks the list a RecyclerView adapter shows and applies diffed lists in generation order. Each
 * scheduled diff has a generation number; applyNewList accepts a list only if its generation is
 * still the latest scheduled and newer than the last run, so a result finishing late is dropped.
 * dispatchUpdates runs on the handler's thread, commits the list, then sends the diff to the
 * ControllerAdapter and tells its build listeners. DiffCallback adapts two lists and an item
 * callback to DiffHelper.
 */
package unnamed;

import android.os.Handler;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class ListDiffer {
    public final ListListener listUpdateCallback;
    public final DiffHelper.ItemCallback<ListModel<?>> itemCallback;

    public interface ListListener {
    }

    public final Executor mainThreadExecutor;

    /**
     * Both counts start at 0; isPending is true while a scheduled generation is newer than the
     * last one run, such as 3 scheduled and 2 run.
     */
    public static class GenerationCounter {
        public volatile int runGeneration;
        public volatile int maxScheduledGeneration;

        private GenerationCounter() {

        }

        public synchronized boolean isPending() {
            return maxScheduledGeneration > runGeneration;
        }
    }

    public final GenerationCounter generation = new GenerationCounter();

    /**
     * Null until a list is committed, and null again if a null list is committed; readOnlyList
     * below is never null.
     */
    public volatile List<? extends ListModel<?>> currentList;

    public volatile List<? extends ListModel<?>> readOnlyList = Collections.emptyList();


    /**
     * Updates run on the thread of the given handler, through a HandlerExecutor.
     */
    public ListDiffer(Handler handler, ListListener listener, DiffHelper.ItemCallback<ListModel<?>> diffCallback) {
        mainThreadExecutor = new HandlerExecutor(handler);
        listUpdateCallback = listener;
        itemCallback = diffCallback;
    }

    /**
     * The list is committed first; only when that succeeds and data is not null is the adapter
     * told, so a stale generation changes nothing shown.
     */
    public final void dispatchUpdates(int runGeneration, List<? extends ListModel<?>> newList, final TabsState data) {
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean commitSuccess = ListDiffer.this.applyNewList(newList, runGeneration);
                TabsState data2;
                if ((data2 = data) != null && commitSuccess) {
                    // The listener given at construction must be a ControllerAdapter, or this cast
                    // throws.
                    ControllerAdapter listUpdateCallback2 = (ControllerAdapter) ListDiffer.this.listUpdateCallback;

                    // The adapter's item count is set to the new size before any notify call, and
                    // allowChanges is true only while the updates are sent.
                    listUpdateCallback2.itemCount = data2.rightModels.size();
                    listUpdateCallback2.notifyBlocker.allowChanges = true;
                    AdapterUpdateCallback updateCallback = new AdapterUpdateCallback(listUpdateCallback2);
                    DiffHelper.Result diffResult;
                    if ((diffResult = data2.diffResult) != null) {
                        diffResult.dispatchUpdatesTo(updateCallback);
                    } else {
                        List<? extends ListModel<?>> rightModels;
                        // Without a diff result only two cases are sent, by size: 3 old models and
                        // no new ones give notifyRemoved(0, 3), no old ones and 5 new give
                        // notifyInserted(0, 5); any other pair sends nothing.
                        boolean emptyLeft = (rightModels = data2.rightModels).isEmpty() && !data2.leftModels.isEmpty(),
                                emptyRight = !rightModels.isEmpty() && data2.leftModels.isEmpty();
                        if (emptyLeft) {
                            updateCallback.notifyRemoved(0, data2.leftModels.size());
                        } else if (emptyRight) {
                            updateCallback.notifyInserted(0, data2.rightModels.size());
                        }
                    }
                    listUpdateCallback2.notifyBlocker.allowChanges = false;
                    // Walking down from the last index means a listener that removes itself inside
                    // onBuildFinished does not make the loop skip another.
                    for (int i = listUpdateCallback2.buildListeners.size() - 1; i >= 0; i--) {
                        listUpdateCallback2.buildListeners.get(i).onBuildFinished(data2);
                    }
                }

            }
        });
    }

    /**
     * Commits only the newest scheduled generation, and only once. Example: with 5 scheduled and 3
     * run, a call with 5 sets the run count to 5 and stores the list; a late call with 4 then
     * fails since 5 is scheduled, and a repeat with 5 fails since 5 has run.
     */
    public final synchronized boolean applyNewList(List<? extends ListModel<?>> newList, int maxScheduledGeneration) {
        boolean continueYield;
        GenerationCounter generationCounter = generation;
        // The counter's own lock makes the check and the write of runGeneration one step as seen
        // by isPending.
        synchronized (generationCounter) {
            continueYield = generationCounter.maxScheduledGeneration == maxScheduledGeneration && maxScheduledGeneration > generationCounter.runGeneration;
            if (continueYield) {
                generationCounter.runGeneration = maxScheduledGeneration;
            }
        }
        if (continueYield) {
            currentList = newList;
            // currentList is supposed to be immutable, so we guard it with a type that doesn't allow
            // mutation, even if developers try to cast it.
            if (newList == null) {
                readOnlyList = Collections.emptyList();
            } else {
                readOnlyList = Collections.unmodifiableList(newList);
            }
        }
        return continueYield;
    }

    /**
     * Positions index both lists directly, so neither list may change while a diff uses them; the
     * item callback makes each decision.
     */
    public static class DiffCallback extends DiffHelper.Callback {
        public final List<? extends ListModel<?>> oldList;
        public final List<? extends ListModel<?>> newList;

        public final DiffHelper.ItemCallback<ListModel<?>> itemCallback;

        public DiffCallback(List<? extends ListModel<?>> oldList,
                     List<? extends ListModel<?>> newList,
                     DiffHelper.ItemCallback<ListModel<?>> diffCallback) {
            this.oldList = oldList;
            this.newList = newList;
            itemCallback = diffCallback;
        }


        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return itemCallback.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return itemCallback.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return itemCallback.getChangePayload(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }
    }
}
