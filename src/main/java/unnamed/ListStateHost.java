package unnamed;

import android.os.Parcelable;

/**
 * A screen with a list whose scroll state is kept per page.
 */
public interface ListStateHost {
    /** The state of the page on show, or null when there is none. */
    PageState getPageState();

    /** The saved state of one page's list. */
    class PageState {
        public Parcelable listState;
    }
}
