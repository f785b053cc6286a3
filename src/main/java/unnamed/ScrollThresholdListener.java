/*
 * Calls the owner's hooks when the scrolled percentage crosses thresholds. The owner's initialized
 * flag records which hook ran last.
 */
package unnamed;

public class ScrollThresholdListener implements WindowVisibilityTracker.IntCallback {
    public final Fragment2 owner;

    public ScrollThresholdListener(Fragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPercentChanged(ListItem2 item, int percentScrolled) {
        // Above 33 it calls onInitialized once, and at 0 or below it calls onAttached once. Values
        // from 1 to 33 change nothing, so small scrolls do not toggle the state back and forth.
        if (percentScrolled > 33) {
            if (!owner.initialized) {
                owner.onInitialized();
                this.owner.initialized = true;
            }
        } else if (percentScrolled <= 0) {
            if (this.owner.initialized) {
                this.owner.onAttached();
                this.owner.initialized = false;
            }
        }
    }
}
