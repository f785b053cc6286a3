/*
 * Empty type with no fields; only its class carries meaning.
 */
package com.opera.android.browser;

public class ClearCookiesAndDataOperation {
}
