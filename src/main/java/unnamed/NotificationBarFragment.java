/*
 * Base dialog fragment for the notification bar setup screen. It inflates the setup layout into
 * the dialog container, finds the enable switch and the preview area, and forwards each switch
 * change to setNotificationEnabled. Once the view exists, it passes the preview a fully
 * desaturated color filter and the value 0.38 through applyPreviewFilter. Subclasses decide how
 * both hooks act.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.settings.SwitchButton;

public abstract class NotificationBarFragment extends BaseDialogFragment implements FragmentCallbacks {
    public SwitchButton notificationSwitch;
    public ViewGroup previewContainer;

    public abstract void applyPreviewFilter(View view, ColorFilter colorFilter, float f);

    public abstract void setNotificationEnabled(boolean enabled);

    public NotificationBarFragment(int i) {
        super(com.opera.mini.pro.R.layout.dialog_fragment_container, i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The parent builds the dialog view and its container first, so the setup layout can only
        // be inflated after this call.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        layoutInflater.inflate(com.opera.mini.pro.R.layout.notification_bar_setup, this.container);
        this.notificationSwitch = (SwitchButton) view.findViewById(com.opera.mini.pro.R.id.notification_bar_enable);
        this.previewContainer = (ViewGroup) view.findViewById(com.opera.mini.pro.R.id.notification_bar_preview);
        // Passes the switch's new checked state, so subclasses receive true when it is turned on
        // and false when turned off.
        this.notificationSwitch.listener = new SwitchButton.CheckedListener() {
            @Override
            public void onChanged(SwitchButton switchButton) {
                NotificationBarFragment.this.setNotificationEnabled(switchButton.isChecked());
            }
        };
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns every color into its grey level, so the preview is drawn in
        // greyscale.
        colorMatrix.setSaturation(0.0f);
        // 0.38 is handed on unchanged; how it is applied is up to the subclass.
        applyPreviewFilter(this.previewContainer, new ColorMatrixColorFilter(colorMatrix), 0.38f);
    }
}
