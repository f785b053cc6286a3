package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hosts the fragment of the sheet on screen in the activity that provides the fragment manager.
 */
public class SheetFragmentHost implements SlideInPopup.PopupCallback {
    /** The activity that the sheet fragments are added to. */
    public interface FragmentManagerProvider {
        FragmentManager getSupportFragmentManager();
    }

    /** The controller that decides which sheet is shown. */
    public interface Listener {
        void onSheetDismissed();
    }

    public final FragmentManagerProvider activity;
    public final Listener listener;
    /** The sheet on screen, or null. */
    public SlideInPopup.PopupConfig currentSheet;

    public SheetFragmentHost(FragmentManagerProvider activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The popup of the current sheet was dismissed: its fragment goes off the back stack, and the
     * controller hears it.
     */
    @Override
    public void onDismissed() {
        currentSheet = null;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("sheet-fragment");
        if (fragment != null) {
            ((BaseFragment) fragment).close();
        }
        listener.onSheetDismissed();
    }
}
