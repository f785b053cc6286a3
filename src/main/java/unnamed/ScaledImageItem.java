/*
 * A media presenter for a DualImageItem that asks the controller for a square image sized to the
 * larger side of the view.
 */
package unnamed;

public class ScaledImageItem extends BaseMediaPresenter {

    public static final int VIEW_TYPE = AppUtils.nextId();

    public final DualImageItem model;

    public ScaledImageItem(
            NewsFeedController session,
            DualImageItem item,
            PresenterFactory presenterFactory,
            ListItem2.ViewListener itemViewListener,
            Presenter parent) {
        super(VIEW_TYPE,
                session, item, presenterFactory, itemViewListener, parent);
        model = item;
    }

    @Override
    public String getImageUrl(int width, int height) {
        // A 300x200 slot requests a 300x300 image, for example, so the image covers both
        // dimensions.
        final int square = Math.max(width, height);
        return controller.resolveImage(model.imageUri, square, square);
    }
}
