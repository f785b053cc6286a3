package com.opera.android.browser;

/** Asks the browsers and the password store to forget saved passwords. */
public class ClearPasswordsOperation {
}
