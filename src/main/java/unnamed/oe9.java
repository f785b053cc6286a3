package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of subscriptions disposed of together: once the group is disposed, every subscription
 * added later is disposed at once.
 */
public final class oe9 implements pe9 {
    private List<pe9> members = new ArrayList<>();
    private boolean disposed;

    /** Adds a subscription; returns false (and disposes it) when the group is already disposed. */
    public boolean b(pe9 member) {
        synchronized (this) {
            if (!disposed) {
                members.add(member);
                return true;
            }
        }
        member.dispose();
        return false;
    }

    @Override
    public void dispose() {
        List<pe9> toDispose;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = members;
            members = null;
        }
        for (pe9 member : toDispose) {
            member.dispose();
        }
    }

    @Override
    public boolean d() {
        return disposed;
    }
}
