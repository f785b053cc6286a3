/*
 * Job that attaches to a parent job and records, once at construction, whether any job up its
 * parent chain reports cancelsParent() as true. Its own cancelsParent() returns that flag, and it
 * always reports that it handles exceptions.
 */
package unnamed;

public class NestedScopeHandle extends JobSupportBase implements SettingsActionListener {
    public final boolean hasSupervisorParent;

    public NestedScopeHandle(final Job parentJob) {
        super(true);

        attachToParent(parentJob);

        ParentHandle handle = (ParentHandle) _parentHandle;
        ChildHandleNode node = handle instanceof ChildHandleNode ? (ChildHandleNode) handle : null;
        if (node != null) {
            JobSupportBase parent = (JobSupportBase) node.job;
            if (parent != null) {
                // Walks up through ChildHandleNode handles one ancestor at a time. The walk ends
                // at the first ancestor answering true, at a handle that isn't a ChildHandleNode,
                // or at a null job; the last two leave the flag false.
                do {
                    if (parent.cancelsParent()) {
                        hasSupervisorParent = true;
                        return;
                    }
                    ParentHandle parentHandle = (ParentHandle) parent._parentHandle;
                    ChildHandleNode parentNode = parentHandle instanceof ChildHandleNode ? (ChildHandleNode) parentHandle : null;
                    if (parentNode == null) {
                        break;
                    }
                    parent = (JobSupportBase) parentNode.job;
                } while (parent != null);
            }
        }
        hasSupervisorParent = false;
    }

    @Override
    public boolean cancelsParent() {
        return this.hasSupervisorParent;
    }

    @Override
    public boolean handlesException() {
        return true;
    }
}
