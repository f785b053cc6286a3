/*
 * Ties a list row's lifecycle to the ad held in its SectionItem. Selection shows the ad and resets
 * its timers, binding registers it, and both onSelected and unbinding report it hidden.
 */
package unnamed;

public class PlaybackControlView extends ListDividerDecoration {
    @Override
    public void notifySelected() {
        super.notifySelected();
        ((SectionItem) this.item).data.show();
        ((SectionItem) this.item).data.resetTimers();
    }

    @Override
    public void onSelected() {
        ((SectionItem) this.item).data.reportHidden();
    }

    @Override
    public void bind(ListItem item, boolean notifyItemChanged) {
        SectionItem newSectionItem = (SectionItem) item;
        newSectionItem.data.registerItem();
    }

    @Override
    public void unbind() {
        // The ad is captured before super.unbind() runs and is reported hidden afterward.
        AdMobAd ad = ((SectionItem) this.item).data;
        super.unbind();
        ad.reportHidden();
    }

    protected PlaybackControlView() {
        super(null, 0, 0);
    }
}
