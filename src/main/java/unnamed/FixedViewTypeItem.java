/*
 * Media presenter whose instances all share one view type, allocated once when the class
 * initializes, and which never reports itself as selectable.
 */
package unnamed;

public class FixedViewTypeItem extends BaseMediaPresenter {
    /**
     * Taken once from NotificationHelper.nextId at class initialization.
     */
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public FixedViewTypeItem(NewsFeedController controller, LogoItem logoItem, PresenterFactory presenterFactory, ListItem2.ViewListener viewListener, Presenter presenter) {
        super(VIEW_TYPE, controller, logoItem, presenterFactory, viewListener, presenter);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
