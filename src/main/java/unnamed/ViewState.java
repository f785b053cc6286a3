package unnamed;

/**
 * The view-side state a video player reports to (VideoListener.viewHolder).
 */
public interface ViewState {
}
