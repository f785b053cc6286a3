package unnamed;

import android.view.View;

import com.opera.android.custom_views.compat.SwitchCompat;

/** Passes a tap on a wider area to the switch it belongs to. */
public final class SwitchClickListener implements View.OnClickListener {
    public final SwitchCompat switchView;

    public SwitchClickListener(SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        switchView.toggle();
    }
}
