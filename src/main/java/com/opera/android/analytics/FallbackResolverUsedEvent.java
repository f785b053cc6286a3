package com.opera.android.analytics;

/**
 * Posted when the fallback resolver was used.
 */
public class FallbackResolverUsedEvent {
}
