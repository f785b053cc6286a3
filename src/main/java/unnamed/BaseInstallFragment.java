package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * A page of the first-start flow (language, terms, ad blocking, install, upgrade, ...). The page
 * knows which kind it is; the activity that hosts the flow is what the page reports to.
 */
public abstract class BaseInstallFragment extends BaseFragment {

    public enum PageKind {
        INSTALL,
        UPGRADE,
        LANG,
        TERMS,
        AD_BLOCK,
        PERSONALIZED_ADS,
        HYPE_INVITE
    }

    public final PageKind kind;

    public BaseInstallFragment(PageKind kind) {
        this.kind = kind;
    }

    /** A page outside the flow's steps (DynamicLinkFragment), with no kind. */
    public BaseInstallFragment() {
        this(null);
    }

    /**
     * The activity hosting the flow; pages cast it to the callback they report to.
     */
    public FragmentActivity getHostActivity() {
        return requireActivity();
    }

    /**
     * Whether this page shows as a step of the flow.
     */
    public boolean isStepVisible() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
