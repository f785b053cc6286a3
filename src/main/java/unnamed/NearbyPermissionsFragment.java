/*
 * Shows an explanation screen for one permission, named in the arguments under
 * requested_permission, and leaves visible only the info rows that match it. onCreate must read
 * the name before onCreateView filters the rows, and onViewCreated wires the buttons that
 * onCreateView looked up. Either button calls dismissWithResult. If the parent fragment implements
 * PermissionResultListener, it is told the choice; then this fragment is removed through the
 * parent's child fragment manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.opera.android.custom_views.StylingButton;
import com.opera.android.file_sharing.customviews.PermissionInfoView;
import com.opera.mini.pro.R;

public class NearbyPermissionsFragment extends Fragment implements NearbyScreen {

    /**
     * Never null after onCreate: missing arguments or a missing key give an empty string, which
     * hides all three rows.
     */
    public String permissionName;
    public View rootView;
    public StylingButton grantButton;
    public StylingButton discardButton;

    public interface PermissionResultListener {
        void onPermissionResult(boolean granted, String permission);
    }

    /**
     * The listener hears the result before the removal. With no parent fragment, nothing is
     * reported or removed, so the fragment stays shown.
     */
    public void dismissWithResult(boolean granted) {
        Fragment fragmentParent = getParentFragment();
        if (fragmentParent instanceof PermissionResultListener) {
            ((PermissionResultListener) fragmentParent).onPermissionResult(granted, this.permissionName);
        }
        if (fragmentParent != null) {
            FragmentManager fragmentManager = fragmentParent.getChildFragmentManager();
            if (fragmentManager == null) {
                throw null;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.permissionName = arguments != null ? arguments.getString("requested_permission", "") : "";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View viewInflate = layoutInflater.inflate(R.layout.android_nearby_permissions_fragment, viewGroup, false);
            this.rootView = viewInflate;
            MiscUtils.showOverlay(viewInflate.findViewById(R.id.gradient_background));
            this.grantButton = (StylingButton) this.rootView.findViewById(R.id.android_nearby_permissions_grant);
            this.discardButton = (StylingButton) this.rootView.findViewById(R.id.android_nearby_permissions_discard);
            RelativeLayout relativeLayout = (PermissionInfoView) this.rootView.findViewById(R.id.android_nearby_permissions_storage);
            RelativeLayout relativeLayout2 = (PermissionInfoView) this.rootView.findViewById(R.id.android_nearby_permissions_camera);
            RelativeLayout relativeLayout3 = (PermissionInfoView) this.rootView.findViewById(R.id.android_nearby_permissions_location);
            // For example, CAMERA leaves only the camera row, and either location permission shows
            // only the location row; any other name hides all three.
            if (!this.permissionName.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                relativeLayout.setVisibility(View.GONE);
            }
            if (!this.permissionName.equals("android.permission.CAMERA")) {
                relativeLayout2.setVisibility(View.GONE);
            }
            if (!this.permissionName.equals("android.permission.ACCESS_FINE_LOCATION") && !this.permissionName.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                relativeLayout3.setVisibility(View.GONE);
            }
            return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references means no destroyed views stay reachable from the fragment,
        // and a later onCreateView looks them up again.
        this.rootView = null;
        this.grantButton = null;
        this.discardButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Each button passes its own result, so grant reports true and discard reports false, each
        // along with permissionName.
        this.grantButton.setOnClickListener(view2 -> dismissWithResult(true));
        this.discardButton.setOnClickListener(view2 -> dismissWithResult(false));
    }

}
