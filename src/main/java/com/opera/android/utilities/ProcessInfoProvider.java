/*
 * Records the process name through a ContentProvider whose only real work is in onCreate. onCreate
 * sets processName to "browser" when the system creates the provider in its process; until then
 * the name reads "unknown". The data methods are empty stubs that return 0 or null. Static callers
 * use getProcessName or isBrowserProcess, both of which read the shared AtomicReference.
 */
package com.opera.android.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicReference;

public class ProcessInfoProvider extends ContentProvider {

    public static AtomicReference<String> processName = new AtomicReference<>("unknown");

    public static String getProcessName() {
        return processName.get();
    }

    public static boolean isBrowserProcess() {
        return processName.get() == "browser";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        processName.set("browser");

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
