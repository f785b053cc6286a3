package unnamed;

/**
 * Fragment requests that a sheet hands to its host besides showing a fragment (see
 * SheetHost.Listener.onAction).
 */
public class FragmentManager2 {
    /** An action the host carries out on its fragments. */
    public interface Action {
    }
}
