/*
 * Base list item that can defer its setup until it is visible enough. When trackVisibility is set,
 * it registers a ScrollThresholdListener on its helper and may call onInitialized() at once.
 */
package unnamed;

public abstract class Fragment2 extends ListItem2 {

    /**
     * True once onInitialized() has been triggered from the constructor.
     */
    public boolean initialized;

    public Fragment2(boolean trackVisibility) {
        super();

        if (trackVisibility) {
            ScrollThresholdListener listener = new ScrollThresholdListener(this);
            helper.addPositionObserver(listener);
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

    public void onPause() {
    }

    public void onResume() {
    }
}
