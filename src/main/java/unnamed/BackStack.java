package unnamed;

import java.util.Stack;

/**
 * Simple abstraction around a Stack of entries.
 */
public class BackStack {
    /**
     * The last pushed entry is the current one.
     */
    public final Stack<StateObserver.StateCheck> entries = new Stack<>();

    /**
     * @return the current top item on the back stack, or null if the back stack is
     * empty
     */
    public StateObserver.StateCheck current() {
        return entries.isEmpty() ? null : entries.peek();
    }
}
