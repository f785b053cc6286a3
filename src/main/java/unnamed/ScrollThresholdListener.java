package unnamed;

public class ScrollThresholdListener implements WindowVisibilityTracker.IntCallback {
    public final Fragment2 owner;

    public ScrollThresholdListener(Fragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPercentChanged(ListItem2 item, int percentScrolled) {
        // Fires onInitialized once above 33 percent, and onAttached only after falling back to 0
        // or below; 1 to 33 changes nothing.
        if (percentScrolled > 33) {
            Fragment2 owner = this.owner;
            if (!owner.initialized) {
                owner.onInitialized();
                this.owner.initialized = true;
            }
        } else if (percentScrolled <= 0) {
            Fragment2 owner2 = this.owner;
            if (owner2.initialized) {
                owner2.onAttached();
                this.owner.initialized = false;
            }
        }
    }
}
