/*
 * A node in a graph of work requests that are enqueued together. It links to parent continuations
 * whose ids count as its prerequisites. The constructor records the node's own request ids and the
 * ids of all its ancestors. hasCycle walks up through the parents looking for an id that is both
 * on the current path and a prerequisite. getDataSource hands the continuation to the background
 * executor when it is not yet enqueued and returns the resulting operation.
 */
package unnamed;

import androidx.work.Logger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkContinuation extends ValueProvider3 {
    public static final String TAG = Logger.tagWithPrefix("WorkContinuationImpl");
    public final List<String> allIds;
    public boolean enqueued;
    public final ExistingPolicy existingPolicy;
    public final List<String> ids;
    public final String name;
    public final List<? extends WorkRequest> workRequests;
    public final List<WorkContinuation> parents;
    public Operation result;
    public final JobScheduler workManagerImpl;

    public WorkContinuation(JobScheduler workManagerImpl, String str, ExistingPolicy existingPolicy2, List<? extends WorkRequest> list, List<WorkContinuation> list2) {
        this.workManagerImpl = workManagerImpl;
        this.name = str;
        this.existingPolicy = existingPolicy2;
        this.workRequests = list;
        this.parents = list2;
        this.ids = new ArrayList<>(this.workRequests.size());
        // allIds holds the parents' ids first and then this node's own ids. Because it is a list,
        // an id that appears in two parents is stored twice.
        this.allIds = new ArrayList<>();
        List<WorkContinuation> list3 = list2;
        if (list3 != null) {
            for (WorkContinuation workContinuation : list3) {
                this.allIds.addAll(workContinuation.allIds);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getId();
            this.ids.add(id);
            this.allIds.add(id);
        }
    }

    /**
     * The set holds the ids on the current path. For example, if a parent holds id A and this node
     * also holds A, then A is both in the set and a prerequisite, and the method returns true.
     */
    public static boolean hasCycle(WorkContinuation continuation, Set<String> set) {
        set.addAll(continuation.ids);
        Set<String> prerequisiteIds = getPrerequisiteIds(continuation);
        for (String id : set) {
            if (prerequisiteIds.contains(id)) {
                return true;
            }
        }
        List<WorkContinuation> list = continuation.parents;
        if (list != null && !list.isEmpty()) {
            for (WorkContinuation parent : list) {
                if (hasCycle(parent, set)) {
                    return true;
                }
            }
        }
        // This is reached only when no cycle was found. Removing this node's ids while
        // backtracking lets sibling branches be checked without them.
        set.removeAll(continuation.ids);
        return false;
    }

    public static Set<String> getPrerequisiteIds(WorkContinuation continuation) {
        Set<String> hashSet = new HashSet<>();
        List<WorkContinuation> list = continuation.parents;
        if (list != null && !list.isEmpty()) {
            for (WorkContinuation parent : list) {
                hashSet.addAll(parent.ids);
            }
        }
        return hashSet;
    }

    @Override
    public Operation getDataSource() {
        if (!this.enqueued) {
            EnqueueRunnable enqueueRunnable = new EnqueueRunnable(this);
            ((AppExecutors) this.workManagerImpl.appExecutors).backgroundExecutor.execute(enqueueRunnable);
            // The operation is read right after the runnable is handed off, so it can be returned
            // before the enqueue has finished.
            this.result = enqueueRunnable.operation;
        } else {
            // When the continuation is already enqueued, nothing is scheduled and the previously
            // stored result is returned.
            Logger.get().warning(TAG, String.format("Already enqueued work ids (%s)", new Object[]{TextUtils.join(", ", this.ids)}));
        }
        return this.result;
    }
}
