/*
 * Finishes hiding a SlideInPopup by telling its callback it was dismissed and then marking it
 * HIDDEN.
 */
package unnamed;

public class HideTask implements Runnable {
    public final SlideInPopup owner;

    public HideTask(SlideInPopup slideInPopup) {
        this.owner = slideInPopup;
    }

    @Override
    public void run() {
        this.owner.callback.onDismissed();
        this.owner.state = SlideInPopup.PopupState.HIDDEN;
    }
}
