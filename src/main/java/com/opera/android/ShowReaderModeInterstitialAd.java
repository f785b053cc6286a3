/*
 * A stateless event; an instance carries no data beyond its type.
 */
package com.opera.android;

public final class ShowReaderModeInterstitialAd {}
