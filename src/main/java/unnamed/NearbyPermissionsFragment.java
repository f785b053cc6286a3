package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.opera.android.custom_views.StylingButton;
import com.opera.android.file_sharing.customviews.PermissionInfoView;
import com.opera.mini.pro.R;

/**
 * Shows the rationale for one permission, taken from the "requested_permission" argument. It
 * reports the user's grant or discard choice to the parent fragment.
 */
public class NearbyPermissionsFragment extends Fragment implements FileSharingScreen {

    public String permissionName;
    public View rootView;
    public StylingButton grantButton;
    public StylingButton discardButton;

    public interface PermissionResultListener {
        void onPermissionResult(boolean granted, String permission);
    }

    /**
     * The parent is notified only if it implements PermissionResultListener. Then a transaction
     * for this fragment runs on the parent's manager. With no parent, neither step happens.
     */
    public void dismissWithResult(boolean granted) {
        Fragment fragmentParent = this.u_2;
        if (fragmentParent instanceof PermissionResultListener) {
            ((PermissionResultListener) fragmentParent).onPermissionResult(granted, this.permissionName);
        }
        if (fragmentParent != null) {
            ke fragmentManager = fragmentParent.i1();
            if (fragmentManager == null) {
                // A null manager ends in a NullPointerException.
                throw null;
            }
            se transaction = new vd(fragmentManager);
            transaction.l(this);
            transaction.g();
        }
    }

    @Override
    public void S1(Bundle bundle) {
        super.S1(bundle);
        Bundle arguments = this.f_3;
        // Missing arguments or a missing key give an empty name, which hides all three info rows.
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
            // Each info row stays visible only for its own permission. Either location permission
            // shows the location row.
            if (!this.permissionName.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                relativeLayout.setVisibility(8);
            }
            if (!this.permissionName.equals("android.permission.CAMERA")) {
                relativeLayout2.setVisibility(8);
            }
            if (!this.permissionName.equals("android.permission.ACCESS_FINE_LOCATION") && !this.permissionName.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                relativeLayout3.setVisibility(8);
            }
            return this.rootView;
    }

    @Override
    public void Y1() {
        // flag checked by Fragment after this lifecycle callback
        this.K = true;
        // Drops view references so the destroyed view hierarchy is not retained.
        this.rootView = null;
        this.grantButton = null;
        this.discardButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Listeners are attached here because the buttons are assigned in onCreateView, which runs
        // first.
        this.grantButton.setOnClickListener(view2 -> dismissWithResult(true));
        this.discardButton.setOnClickListener(view2 -> dismissWithResult(false));
    }

}
