package com.opera.android.browser;

/**
 * Marker operation with no fields: posted when the last private tab is gone, it asks the browser
 * engines to drop what the private session kept.
 */
public class ClearPrivateDataOperation {
}
