package com.google.ads.mediation.admob;

/** Stand-in for the mobile ads library's AdMob mediation adapter; requests name it as the key of its network extras. */
public final class AdMobAdapter {
}
