/*
 * Event announcing that a data savings screen is opening, and which one.
 */
package com.opera.android.datasavings;

public class DataSavingsOpenEvent {

	public final OpenTarget target;

	public DataSavingsOpenEvent(OpenTarget target)
	{
		this.target = target;
	}

	public enum OpenTarget {
		Overview,
		Details
	}
}
