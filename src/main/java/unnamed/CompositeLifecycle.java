/*
 * Fans lifecycle calls out to two sets of child managers, filled by addPersistentChild and
 * addTransientChild, which never add null. Each plain lifecycle call runs over a fresh list from
 * snapshotChildren, so a child may add or remove children during the call without disturbing the
 * loop. refresh instead gathers boolean answers from each distinct child, possibly asynchronously,
 * and combines them into one result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CompositeLifecycle implements DelegateManager {
    public final Set<DelegateManager> persistentChildren = StringUtils.newSet();
    public final Set<DelegateManager> transientChildren = new HashSet();

    public void addTransientChild(DelegateManager delegateManager) {
        if (delegateManager != null) {
            transientChildren.add(delegateManager);
        }
    }

    @Override
    public void onStop() {
        Iterator<DelegateManager> it = snapshotChildren().iterator();
        while (it.hasNext()) {
            it.next().onStop();
        }
    }

    public void addPersistentChild(DelegateManager delegateManager) {
        if (delegateManager != null) {
            persistentChildren.add(delegateManager);
        }
    }

    @Override
    public void activate() {
        Iterator<DelegateManager> it = snapshotChildren().iterator();
        while (it.hasNext()) {
            it.next().activate();
        }
    }

    /**
     * Persistent children come first, then transient ones; a manager held in both sets appears
     * twice, so it gets each lifecycle call twice.
     */
    public final List<DelegateManager> snapshotChildren() {
        ArrayList arrayList = new ArrayList(persistentChildren.size() + transientChildren.size());
        arrayList.addAll(persistentChildren);
        arrayList.addAll(transientChildren);
        return arrayList;
    }

    @Override
    public void deactivate() {
        Iterator<DelegateManager> it = snapshotChildren().iterator();
        while (it.hasNext()) {
            it.next().deactivate();
        }
    }

    @Override
    public void refresh(final ResultCallback<Boolean> resultCallback) {
        // With no children the callback is answered with true at once, because no child answer
        // would ever arrive to complete it.
        if (persistentChildren.isEmpty() && transientChildren.isEmpty()) {
            if (resultCallback != null) {
                resultCallback.onResult(Boolean.TRUE);
            }
            return;
        }
        // Reports true once every child has answered, unless any child answered false.
        final HashSet<DelegateManager> set = new HashSet<>(persistentChildren);
        // set holds the children still owed an answer and arrayList the answers so far; every
        // child callback shares both.
        final ArrayList<Boolean> arrayList = new ArrayList<>();
        set.addAll(transientChildren);
        // Loops over a copy because a child may answer synchronously inside refresh and remove
        // itself from set mid-loop. Example: children A and B answering true then false leave set
        // empty after the second answer, and arrayList [true, false] makes the result false.
        for (final DelegateManager child : new HashSet<>(set)) {
            ResultCallback<Boolean> childCallback = new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean bool) {
                    set.remove(child);
                    arrayList.add(bool);
                    if (set.isEmpty()) {
                        resultCallback.onResult(!arrayList.contains(Boolean.FALSE));
                    }
                }
            };
            // Without a caller callback each child gets null, so no bookkeeping runs and nothing
            // is reported.
            if (resultCallback == null) {
                childCallback = null;
            }
            child.refresh(childCallback);
        }
    }

    @Override
    public void onPause() {
        Iterator<DelegateManager> it = snapshotChildren().iterator();
        while (it.hasNext()) {
            it.next().onPause();
        }
    }

    @Override
    public void onResume() {
        Iterator<DelegateManager> it = snapshotChildren().iterator();
        while (it.hasNext()) {
            it.next().onResume();
        }
    }

    @Override
    public void destroy() {
        Iterator<DelegateManager> it = snapshotChildren().iterator();
        while (it.hasNext()) {
            it.next().destroy();
        }
    }

    @Override
    public void onStart() {
        Iterator<DelegateManager> it = snapshotChildren().iterator();
        while (it.hasNext()) {
            it.next().onStart();
        }
    }
}
