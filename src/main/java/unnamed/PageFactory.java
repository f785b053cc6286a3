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

    /** The host showing this page; null while none has taken it. */
    public Host host;

    /** The host that shows this page. */
    public Host getOwner() {
        return host;
    }

    /** The page came into view (resumed). */
    public void onShow() {
    }

    /** The page went out of view (paused); undoes onShow. */
    public void onHide() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    @Override
    public void onPause() {
        onHide();
        super.onPause();
    }

    /** Shows the page over the whole screen; pages that can do so override it. */
    public void enterFullscreen() {
    }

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

    /** Pages entered from another fragment. */
    public static final class FragmentEntry {
        private FragmentEntry() {
        }

        /** The host of a page entered from a fragment; holds that fragment. */
        public static final class EntryHost implements Host {
            public final BaseFragment val$fragment;

            public EntryHost(BaseFragment fragment) {
                this.val$fragment = fragment;
            }
        }
    }

    public static final class PageBuilder {
        private PageBuilder() {
        }

        /** A host standing for another page: pages it shows go to that page's own host. */
        public static final class Wrapper implements Host {
            public final PageFactory wrapped;

            public Wrapper(PageFactory wrapped) {
                this.wrapped = wrapped;
            }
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
