package unnamed;

/**
 * The shortcut prompt of NearbyExchangeFragment: add puts the file sharing shortcut on the home
 * screen; both buttons close the prompt.
 */
public class ShortcutListener implements AddShortcutClickHandler {
    public final NearbyExchangeFragment fragment;

    public ShortcutListener(NearbyExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClicked() {
        FileSharingViewModel viewModel = fragment.viewModel;
        new FileSharingShortcutCreator(viewModel.fileSharer, fragment.requireContext()).createShortcut();
        viewModel.dismissShortcutPrompt();
    }

    @Override
    public void onLaterClicked() {
        fragment.viewModel.dismissShortcutPrompt();
    }
}
