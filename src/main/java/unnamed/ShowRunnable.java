/*
 * Sets the owner popup's state to SHOWN when run, and does nothing else.
 */
package unnamed;

public class ShowRunnable implements Runnable {

    public final SlideInPopup owner;

    public ShowRunnable(SlideInPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.state = SlideInPopup.PopupState.SHOWN;
    }
}
