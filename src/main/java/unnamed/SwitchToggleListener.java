/*
 * Click listener that flips the wrapped SwitchButton's switcher on every click, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.SwitchButton;

public class SwitchToggleListener implements View.OnClickListener {

	public final SwitchButton switchButton;

	public SwitchToggleListener(final SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public void onClick(View view) {
		switchButton.switcher.toggle();
	}
}
