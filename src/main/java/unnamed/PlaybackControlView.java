package unnamed;

public class PlaybackControlView extends ListDividerDecoration {
    @Override
    public void notifySelected() {
        super.notifySelected();
        ((BrowserTab) ((ViewHolderAdapter) adapter).tab).activate();
        ((BrowserTab) ((ViewHolderAdapter) adapter).tab).refresh();
    }

    @Override
    public void onSelected() {
        ((BrowserTab) ((ViewHolderAdapter) adapter).tab).deactivate();
    }

    @Override
    public void onBindItem(ListItem item, boolean notifyItemChanged) {
        ViewHolderAdapter newViewHolderAdapter = (ViewHolderAdapter) item;
        ListItem2 listItem2 = (ListItem2) ((ViewHolderAdapter) adapter).tab;
        throw null;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        throw null;
    }

    protected PlaybackControlView() {
        super(null, 0, 0);
    }
}
