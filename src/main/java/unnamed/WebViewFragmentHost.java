/*
 * Hosts a LegalWebFragment in a child container and ties this screen's closing to it. onCreateView
 * sorts the page by its URL argument and swaps the child in. The child reports closing through
 * onClose, which asks the activity to dismiss once. Back presses go to the child.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.opera.mini.pro.R;

public class WebViewFragmentHost extends BaseInstallFragment implements LegalWebFragment.CloseListener, BackNavigation.StateCheck {

    /** The legal document the host shows, known from its URL. */
    public enum DocumentType {
        EULA,
        PRIVACY
    }

    /**
     * Set when dismissal is requested. After that, close and back both do nothing.
     */
    public boolean finishRequested;
    public LegalWebFragment webFragment;
    public DocumentType documentType;

    public WebViewFragmentHost() {
        super(PageKind.TERMS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_webview_fragment_container, container, false);

        Bundle arguments = getArguments();
        // With no arguments, an error is reported and no view is returned.
        if (arguments == null) {
            StringUtils.reportError("Bundle shouldn't be null!");
            return null;
        }

        String url = arguments.getString("url");
        // Only the two known URLs set documentType. Any other URL leaves it null.
        switch (url) {
            case "https://www.vendor.example/eula/mobile":    documentType = DocumentType.EULA; break;
            case "https://www.vendor.example/privacy": documentType = DocumentType.PRIVACY; break;
        }

        webFragment = new LegalWebFragment();
        // The child gets the same argument Bundle.
        webFragment.setArguments(arguments);

        // The child fragment manager places the web fragment inside this one. replace swaps out
        // whatever the container already holds.
        FragmentTransaction transaction = new FragmentTransactionImpl(getChildFragmentManager());
        transaction.replace(R.id.fragment_container, webFragment);
        transaction.commit();

        return rootView;
    }

    @Override
    public void onClose() {
        // Closing is ignored while this fragment is being removed, not added, detached or already
        // finishing, so onDismiss runs at most once.
        if (isRemoving() || !isAdded()) {
            return;
        }

        if (isDetached()) {
            return;
        }

        if (finishRequested) {
            return;
        }

        // The flag is set before the call to the activity, which must implement DismissListener,
        // so a repeated close returns early.
        finishRequested = true;
        ((DismissListener) getActivity()).onDismiss();
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false in any of these inactive states leaves the back press to other handlers.
        if (isRemoving() || !isAdded()) {
            return false;
        }

        if (isDetached()) {
            return false;
        }

        if (finishRequested) {
            return false;
        }

        // Back is always passed to the web fragment and reported as handled, whatever goBack does.
        webFragment.goBack();

        return true;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
