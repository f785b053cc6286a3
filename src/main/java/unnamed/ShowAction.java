package unnamed;

/**
 * Slides a popup in once it has been laid out; when the animation is over the popup counts as
 * shown.
 */
public class ShowAction implements Runnable {
    public final SlideInPopup popup;

    public ShowAction(SlideInPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.animateShow(popup::markShown);
    }
}
