/*
 * Shows a static resolving screen inflated from fragment_dynamic_link_resolving and adds no
 * behaviour of its own beyond BaseInstallFragment.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public final class DynamicLinkFragment extends BaseInstallFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_dynamic_link_resolving, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
