package unnamed;

/**
 * Hands a follow-state lookup back to a video row, unless the row has meanwhile been bound to
 * another item.
 */
public class FollowStateReceiver implements ResultCallback<Boolean> {
    public final FollowableVideoItem holder;
    public final InlineVideoPresenter model;

    public FollowStateReceiver(FollowableVideoItem holder, InlineVideoPresenter model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onResult(Boolean following) {
        Object bound = holder.item;
        if (bound == model) {
            holder.onResult(following);
        }
    }
}
