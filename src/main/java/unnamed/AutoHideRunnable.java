package unnamed;

/** Hides the badge bar, animated, once it has been shown for a while. */
public final class AutoHideRunnable implements Runnable {
    public final OmniBadgeBar bar;

    public AutoHideRunnable(OmniBadgeBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.hideRunnable = null;
        bar.hide(true);
    }
}
