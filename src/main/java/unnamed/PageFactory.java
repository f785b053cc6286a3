package unnamed;

import android.os.Bundle;

/**
 * Base of the feed pages (news feed lists, the video page): a fragment that knows whether its
 * view exists and whether it is active, i.e. resumed with its view created. PageBuilder prepares
 * a page for showing.
 */
public abstract class PageFactory extends BaseFragment {
    /** Argument set on pages shown without a title bar. */
    public static final String ARG_NO_TITLE = "page_no_title";

    /** Set once the page's view is created, cleared when it is destroyed. */
    public boolean viewCreated;

    /** Whether the page takes input: resumed and with its view created. */
    public boolean isActive() {
        return viewCreated && isResumed();
    }

    @Override
    public boolean isReady() {
        return viewCreated;
    }

    /** Something that shows pages; the feed holders are told which host shows them. */
    public interface Host {
    }

    public static final class PageBuilder {
        private PageBuilder() {
        }

        /** The page, ready to be shown with its title bar. */
        public static BaseFragment create(BaseFragment page) {
            return page;
        }

        /** The page, marked to be shown without a title bar. */
        public static BaseFragment noTitle(BaseFragment page) {
            Bundle args = page.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putBoolean(ARG_NO_TITLE, true);
            page.setArguments(args);
            return page;
        }
    }
}
