package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * An ad source that loads on request and answers through a BidAdListener.
 */
public interface BidAd {
    void loadAd(BidAdListener listener);

    abstract class BidAdListener<T> {
        public abstract void onLoaded(List<T> items);

        public abstract void onFailed(boolean noFill, String error, boolean retry);

        public void onLoaded(T item) {
            onLoaded(Collections.singletonList(item));
        }
    }
}
