package unnamed;

public class AdapterItemView extends BaseItemRow {

    public final Config model;

    public AdapterItemView(Session session, Config model, Renderer renderer, int parentAppId) {
        super(session, model, model.appId, renderer, parentAppId);
        this.model = model;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * Each view type id is assigned once per process, when the class initialises.
     */
    public static final int viewType = AppUtils.nextId();
}
