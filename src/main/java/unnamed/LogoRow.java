package unnamed;

/** A news row shown with its source's logo (a LogoItem). */
public class LogoRow extends BaseMediaPresenter {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final LogoItem model;

    public LogoRow(NewsFeedController controller, LogoItem item, PresenterFactory presenterFactory,
                   ListItem2.ViewListener listener, Presenter parent) {
        super(VIEW_TYPE, controller, item, presenterFactory, listener, parent);
        model = item;
    }
}
