/*
 * Immutable EventBus record of which popup prompt the user answered and how; DefaultBrowserPopup
 * is the only popup posting DECLINED.
 */
package com.opera.android.defaultbrowser;

import unnamed.PopupController;

public class UserInteractionEvent {
	public final PopupController.PromptType dialogType;
	public final Choice choice;

	public UserInteractionEvent(PopupController.PromptType dialogType, Choice choice) {
		this.dialogType = dialogType;
		this.choice = choice;
	}

	public enum Choice {ACCEPTED, DECLINED, DISMISSED}
}
