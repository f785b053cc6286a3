/*
 * Relays each checked-state change of a switch to the adblock button's onClick, passing the switch
 * that changed.
 */
package unnamed;

import com.opera.android.settings.AdblockButton;
import com.opera.android.settings.SwitchButton;

public class AdblockSwitchListener implements SwitchButton.CheckedListener {

    public final AdblockButton button;

    public AdblockSwitchListener(AdblockButton button) {
        this.button = button;
    }

    @Override
    public void onChanged(SwitchButton button) {
        this.button.onClick(button);
    }
}
