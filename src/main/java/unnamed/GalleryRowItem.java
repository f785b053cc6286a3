package unnamed;

import com.opera.android.ShowFragmentOperation;

/** A news row for a gallery entry (several images of one article). */
public class GalleryRowItem extends BaseMediaPresenter {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final GalleryItem model;

    public GalleryRowItem(NewsFeedController controller, GalleryItem item, PresenterFactory presenterFactory,
                          ListItem2.ViewListener listener) {
        super(VIEW_TYPE, controller, item, presenterFactory, listener, null);
        model = item;
    }

    /** A tapped gallery opens its images and videos in the gallery's pager, and the tap is reported. */
    @Override
    public void play() {
        ItemListFragment gallery = new ItemListFragment();
        gallery.sources = model.sourceDetails;
        ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(gallery);
        builder.mode = ShowFragmentOperation.Mode.Add;
        EventBus.post(builder.build());
        super.play();
    }
}
