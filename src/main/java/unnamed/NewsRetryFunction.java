package unnamed;

/**
 * Retry of the offline snack: loads the free-music page again.
 */
public final class NewsRetryFunction implements Runnable {
    public final FreeMusicFragment fragment;

    public NewsRetryFunction(FreeMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FreeMusicFragment.access$viewModelOf(this.fragment).loadData();
    }
}
