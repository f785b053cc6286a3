/*
 * A feed row for a Playlist2 model that passes the model's appId to the base row and reports one
 * view type shared by all instances.
 */
package unnamed;

public class AdapterItemView extends BaseItemRow {

    public final Playlist2 model;

    public AdapterItemView(NewsFeedController session, Playlist2 model, Renderer renderer, int parentAppId) {
        super(session, model, model.appId, renderer, parentAppId);
        this.model = model;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public static final int viewType = AppUtils.nextId();
}
