package unnamed;

public class ScrollThresholdListener implements WindowVisibilityTracker.IntCallback {
    public final ScrollTrackedPage owner;

    public ScrollThresholdListener(ScrollTrackedPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPercentChanged(TrackedItem item, int percentScrolled) {
        // Fires onInitialized once above 33 percent, and onAttached only after falling back to 0
        // or below; 1 to 33 changes nothing.
        if (percentScrolled > 33) {
            ScrollTrackedPage owner = this.owner;
            if (!owner.initialized) {
                owner.onInitialized();
                this.owner.initialized = true;
            }
        } else if (percentScrolled <= 0) {
            ScrollTrackedPage owner2 = this.owner;
            if (owner2.initialized) {
                owner2.onAttached();
                this.owner.initialized = false;
            }
        }
    }
}
