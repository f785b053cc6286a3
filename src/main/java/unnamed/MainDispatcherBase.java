/*
 * Base for main dispatchers whose toString reads Dispatchers.Main or Dispatchers.Main.immediate
 * when the instance is one of those, and otherwise the class name and hex address.
 */
package unnamed;

public abstract class MainDispatcherBase extends DiskDispatcher {

    public abstract MainDispatcherBase getImmediate();

    @Override
    public String toString() {
        String toStringInternalImpl = describeMainDispatcher();
        return toStringInternalImpl != null ? toStringInternalImpl : getClass().getSimpleName() + '@'
                + CoroutineBuilders.hexAddress(this);
    }

    public final String describeMainDispatcher() {
        MainDispatcherBase main = Dispatchers.getMain();
        if (this == main) {
            return "Dispatchers.Main";
        }
        MainDispatcherBase immediate2 = null;
        // A main dispatcher with no immediate variant throws UnsupportedOperationException, which
        // here just means no match.
        try {
            immediate2 = main.getImmediate();
        } catch (UnsupportedOperationException e) {
            // Ignore
        }
        if (this == immediate2) {
            return "Dispatchers.Main.immediate";
        }
        return null;
    }
}
