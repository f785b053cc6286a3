package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * Hosts the fragment of the sheet on screen in the activity that provides the fragment manager.
 */
public class SheetFragmentHost {
    /** The activity that the sheet fragments are added to. */
    public interface FragmentManagerProvider {
        FragmentManager getSupportFragmentManager();
    }

    /** The controller that decides which sheet is shown. */
    public interface Listener {
    }

    public final FragmentManagerProvider activity;
    public final Listener listener;
    /** The sheet on screen, or null. */
    public Sheets.Request currentSheet;

    public SheetFragmentHost(FragmentManagerProvider activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
