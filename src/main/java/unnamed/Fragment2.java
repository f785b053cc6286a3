package unnamed;

public abstract class Fragment2 extends ListItem2 {

    public boolean initialized;

    public Fragment2(boolean trackVisibility) {
        super();

        if (trackVisibility) {
            VisibilityTracker helper = this.helper;
            ScrollThresholdListener listener = new ScrollThresholdListener(this);
            helper.listeners.put(listener, helper.new ObserverWrapper(listener));
            // Already visible enough: initialize right away.
            if (this.helper.getVisiblePercent() > 33) {
                initialized = true;
                onInitialized();
            }
        }
    }

    public void onAttached() {
    }

    public void onInitialized() {
    }
}
