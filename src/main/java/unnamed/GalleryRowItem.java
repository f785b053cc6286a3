package unnamed;

/** A news row for a gallery entry (several images of one article). */
public class GalleryRowItem extends BaseMediaPresenter {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final GalleryItem model;

    public GalleryRowItem(NewsFeedController controller, GalleryItem item, PresenterFactory presenterFactory,
                          ListItem2.ViewListener listener) {
        super(VIEW_TYPE, controller, item, presenterFactory, listener, null);
        model = item;
    }
}
