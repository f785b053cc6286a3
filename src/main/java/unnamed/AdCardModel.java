package unnamed;

/**
 * Base of the in-house lead, poll and survey ad models: binds the ad like the other in-house
 * models, with its media inflated from layoutId2, and keeps the card's UI state (uiState).
 */
public abstract class AdCardModel extends NativeAdBinder6<NativeAdItem> {
    public final int layoutId2;
    public MediaBinder.AdCardCallback uiState;

    public AdCardModel(int layoutId, int themeResId, int layoutId2) {
        super(layoutId, themeResId);
        this.layoutId2 = layoutId2;
    }

    @Override
    public NativeAdBinder3 getAdViewHolder(NativeAdItem holder) {
        return new NativeAdBinder3(new AdViewBinder(holder), new AdViewHolderBinder(holder, layoutId2, null, 4), holder);
    }
}
