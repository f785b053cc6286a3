package com.opera.android.recommendations.monitoring;

/**
 * Posted when "read more" is tapped on a recommendation.
 */
public class ReadMoreEvent {
}
