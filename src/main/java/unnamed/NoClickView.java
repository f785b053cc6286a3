package unnamed;

/** A creative's click view that takes no click listener (UrlCallbacks.registerClickViews). */
public interface NoClickView {
}
