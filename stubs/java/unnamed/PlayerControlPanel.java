package unnamed;

/**
 * Stand-in for the video player library's control panel (FeedRecyclerHolder.ToggleHelper): the
 * player it controls, its repeat mode, and refresh, which hands the repeat mode to an active player.
 */
public class PlayerControlPanel {
    public interface Controller {
        boolean isActive();

        void setRepeatMode(int repeatMode);
    }

    public Controller controller;
    public int repeatMode;

    public void refresh() {
        if (controller != null && controller.isActive()) {
            controller.setRepeatMode(repeatMode);
        }
    }
}
