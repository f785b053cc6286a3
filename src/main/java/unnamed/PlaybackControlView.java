package unnamed;

public class PlaybackControlView extends ListDividerDecoration {
    @Override
    public void notifySelected() {
        super.notifySelected();
        ((BrowserTab) ((SectionItem) this.item).data).activate();
        ((BrowserTab) ((SectionItem) this.item).data).refresh();
    }

    @Override
    public void onSelected() {
        ((BrowserTab) ((SectionItem) this.item).data).deactivate();
    }

    @Override
    public void onBindItem(ListItem item, boolean notifyItemChanged) {
        SectionItem newSectionItem = (SectionItem) item;
        ListItem2 listItem2 = ((SectionItem) this.item).data;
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
