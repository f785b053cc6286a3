/*
 * Immutable request to show a default-browser popup of the given prompt type, recording whether
 * settings triggered it.
 */
package com.opera.android.defaultbrowser;

import unnamed.PopupController;

public class ShowDefaultBrowserPopupOperation {
	public final PopupController.PromptType dialogType;
	public final boolean fromSettings;

	public ShowDefaultBrowserPopupOperation(PopupController.PromptType dialogType,
											boolean fromSettings) {
		this.dialogType = dialogType;
		this.fromSettings = fromSettings;
	}
}
