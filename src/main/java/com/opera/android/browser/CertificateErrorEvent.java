/*
 * Immutable event naming the one tab that hit a certificate error.
 */
package com.opera.android.browser;

import unnamed.Tab;

public class CertificateErrorEvent {
    public final Tab tab;

    public CertificateErrorEvent(Tab tab) {
        this.tab = tab;
    }
}
