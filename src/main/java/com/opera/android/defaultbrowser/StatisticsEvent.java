/*
 * Statistics record wrapping a UserInteractionEvent; the interaction is fixed at construction,
 * while the flags and value are public and mutable, to be filled in afterwards.
 */
package com.opera.android.defaultbrowser;

import unnamed.StringUtils;

public class StatisticsEvent {
	public final UserInteractionEvent interaction;
	public boolean defaultChanged;
	public boolean defaultSetToOpera;
	public boolean noDefault;
	public boolean originatedFromSettings;
	public int value;

	public StatisticsEvent(UserInteractionEvent interaction) {
		this.interaction = interaction;
	}

	@Override
	public String toString() {
		// The labels keep their m-prefixed names. Interaction must be non-null here, and
		// StringUtils.finish appends the value and the closing bracket.
		StringBuilder sb = StringUtils.newBuilder("StatisticsEvent [dialogType = ");
		sb.append(interaction.dialogType);
		sb.append(", mDefaultChanged: ");
		sb.append(defaultChanged);
		sb.append(", mDefaultSetToOpera: ");
		sb.append(defaultSetToOpera);
		sb.append(", mNoDefault: ");
		sb.append(noDefault);
		sb.append(", isOriginatedFromSettings: ");
		sb.append(originatedFromSettings);
		sb.append(", value: ");
		return StringUtils.finish(sb, value, "]");
	}
}
