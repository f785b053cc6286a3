/*
 * Hosts a LegalWebFragment in a child container, passing its own arguments on to it. The child is
 * made in onCreateView, so contentFragment stays null until then. Visibility changes tell the
 * child to go back, and the child's close callback closes this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.opera.mini.pro.R;

public class WebViewContainerFragment extends BaseFragment
        implements LegalWebFragment.CloseListener, FragmentCallbacks {

    public LegalWebFragment contentFragment;

    public static WebViewContainerFragment newInstance(Bundle args) {
        WebViewContainerFragment fragment = new WebViewContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Called on every visibility change, shown or hidden, and needs onCreateView to have
        // created the child.
        contentFragment.goBack();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.base_webview_fragment_container, container, false);

        Bundle arguments = getArguments();
        // Without arguments no child is created and null is returned, so the fragment has no view.
        if (arguments == null) {
            StringUtils.reportError("Bundle shouldn't be null!");
            return null;
        }

        contentFragment = new LegalWebFragment();
        contentFragment.setArguments(arguments);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = new FragmentTransactionImpl(fm);
        // Replace rather than add, so the container holds a single child each time the view is
        // created.
        ft.replace(R.id.fragment_container, contentFragment);
        ft.commit();
        return rootView;
    }

    @Override
    public void onClose() {
        close();
    }
}
